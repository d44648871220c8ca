/*
 * Decides whether a VOD content id may be played: on the IO dispatcher it reads the remote config
 * and asks the geo-blocking controller about that id only when the VOD entitlement check is
 * enabled.
 */
package de.cyletra.player.geoblocking.usecase

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.model.PlayerGeoBlockingController
import de.cyletra.vp2gen.geoblocking.model.PlayerGeoBlockingUnauthorizedException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PlayerGeoBlockingIsContentAllowedUseCase(
    private val repository: PlayerGeoBlockingController,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {

    suspend fun isContentAllowed(contentId: String): Boolean {
        // The dispatcher defaults to Dispatchers.IO, but a different one can be passed through the
        // constructor.
        return withContext(ioDispatcher) {
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            // When this flag is off, checkContent is never called and every id is allowed.
            if (remoteConfig.entitlement.vod.check.enable) {
                try {
                    repository.checkContent(contentId).isAllowed
                } catch (e: PlayerGeoBlockingUnauthorizedException) {
                    // An unauthorized error is logged and counts as denied; any other exception
                    // from checkContent reaches the caller.
                    Timber.e(e)
                    false
                }
            } else {
                true
            }
        }
    }

}

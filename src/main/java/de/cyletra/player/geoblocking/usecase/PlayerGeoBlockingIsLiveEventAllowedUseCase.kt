/*
 * Decides whether a live event may be played: on the IO dispatcher it reads the remote config and
 * asks the geo-blocking controller about that id only when the live-event entitlement check is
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

class PlayerGeoBlockingIsLiveEventAllowedUseCase(
    private val repository: PlayerGeoBlockingController,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {

    suspend fun isLiveEventAllowed(contentId: String): Boolean {
        // The remote config is fetched on each call, so a flag change applies to the next check.
        return withContext(ioDispatcher) {
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            // When this flag is off, checkLiveEvent is never called and every id is allowed.
            if (remoteConfig.entitlement.liveevent.check.enable) {
                try {
                    repository.checkLiveEvent(contentId).isAllowed
                } catch (e: PlayerGeoBlockingUnauthorizedException) {
                    // An unauthorized error is logged and counts as denied; any other exception
                    // from checkLiveEvent reaches the caller.
                    Timber.e(e)
                    false
                }
            } else {
                true
            }
        }
    }

}

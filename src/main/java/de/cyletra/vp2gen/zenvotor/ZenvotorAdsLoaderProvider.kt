/*
 * Hands ExoPlayer a new ZenvotorAdsLoader for each ads configuration, but only when a
 * CBCForwardingPlayer was given at construction. The loader gets this provider's coroutine scope,
 * error reporting provider and player preferences. The ads configuration passed in is not used
 * when building the loader.
 */
package de.cyletra.vp2gen.zenvotor

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ads.AdsLoader
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import kotlinx.coroutines.CoroutineScope

@Suppress("CanBeParameter")
class ZenvotorAdsLoaderProvider(
    private val coroutineScope: CoroutineScope,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playerPreferences: PlayerPreferences,
    private val player: CBCForwardingPlayer? = null
) : AdsLoader.Provider {
    /**
     * Each call creates a new ZenvotorAdsLoader, which gets the shared coroutine scope and
     * preferences.
     */
    override fun getAdsLoader(adsConfiguration: MediaItem.AdsConfiguration): AdsLoader? {
        // The player defaults to null, so a provider built without one takes the null path below.
        if (player != null) {
            return ZenvotorAdsLoader(
                errorReportingProvider = errorReportingProvider,
                coroutineScope = coroutineScope,
                player = player,
                playerPreferences = playerPreferences
            )
        }

        // Returning null means no ads loader is supplied for this configuration.
        return null
    }

    @Suppress("unused")
    private fun reportMissingPlayer() {
        errorReportingProvider.report(
            IllegalStateException("ZenvotorAdsLoaderProvider::getAdsLoader called without " +
                    "providing player first"),
        )
    }
}

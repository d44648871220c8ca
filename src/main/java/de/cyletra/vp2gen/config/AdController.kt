/*
 * Decides which ad rolls may play by ANDing a per-roll flag from remote config with the local
 * player config's advertisement switch. Each suspend check reads remote config on every call, so a
 * false local switch disables every roll regardless of remote flags.
 */
package de.cyletra.vp2gen.config

import androidx.annotation.VisibleForTesting
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider

class AdController(
    private val playerConfigProvider: PlayerConfigProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider
) {
    @VisibleForTesting
    fun isCommercialEnabled(): Boolean {
        if (!playerConfigProvider.getPlayerConfig().isAdvertisement) return false
        return true
    }

    suspend fun isPreRollEnabled(): Boolean {
        val appConfig = remoteConfigProvider.getRemoteConfig()
        // The remote flag is read first; with && the local check runs only when that flag is true.
        return appConfig.advertisement.enablePreroll && isCommercialEnabled()
    }

    suspend fun isPostRollEnabled(): Boolean {
        val appConfig = remoteConfigProvider.getRemoteConfig()
        return appConfig.advertisement.enablePostroll && isCommercialEnabled()
    }

    suspend fun isMidRollEnabled(): Boolean {
        val appConfig = remoteConfigProvider.getRemoteConfig()
        return appConfig.advertisement.enableMidroll && isCommercialEnabled()
    }

    suspend fun isNonLinearRollEnabled(): Boolean {
        val appConfig = remoteConfigProvider.getRemoteConfig()
        return appConfig.advertisement.enableNonLinearRoll && isCommercialEnabled()
    }

    /**
     * Ignores both the remote flags and isAdvertisement: isOffline being true gives false.
     */
    fun areAdSlotsEnabled(): Boolean {
        val playerConfig = playerConfigProvider.getPlayerConfig()
        return !playerConfig.isOffline
    }
}

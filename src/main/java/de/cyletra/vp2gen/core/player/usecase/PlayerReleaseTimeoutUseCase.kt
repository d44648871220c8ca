/*
 * Picks the player release timeout from remote config. A per-device entry for the build model is
 * preferred over the configured default, and any value outside the allowed window falls back to
 * 1000 ms.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection

class PlayerReleaseTimeoutUseCase(
    private val deviceDetection: DeviceDetection,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
) {
    companion object{
        private const val DEFAULT_RELEASE_TIMEOUT_MS = 1000L

        // Upper bound (exclusive) for a configured release timeout in ms
        private const val RELEASE_TIMEOUT_THRESHOLD_MS =5000L
    }
    suspend fun getReleaseTimeoutMs() : Long{
        val deviceModel = deviceDetection.buildModel
        val remoteConfig = remoteConfigProvider.getRemoteConfig()
        val releaseTimeout = remoteConfig.metrics.releaseTimeout
        // If several entries name the same model, the first one wins.
        val metric = releaseTimeout.devices.find {
            it.device == deviceModel
        }
        val releaseTimeoutMs = metric?.releaseTimeoutMs ?: releaseTimeout.defaultReleaseTimeoutMs
        // This accepts only 1001 to 4999. For example, 3000 stays 3000, while 1000, 5000 or 0 all
        // yield 1000.
        return if (releaseTimeoutMs in (DEFAULT_RELEASE_TIMEOUT_MS + 1) until RELEASE_TIMEOUT_THRESHOLD_MS) {
            releaseTimeoutMs
        } else {
            DEFAULT_RELEASE_TIMEOUT_MS
        }
    }
}

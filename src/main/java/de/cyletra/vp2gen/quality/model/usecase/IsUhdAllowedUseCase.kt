/*
 * Decides whether UHD playback is allowed for a video. The device's build model must exactly match
 * an entry in the remote config's UHD device list, and the user's permitted quality for the stream
 * kind must rank at least ULTRA. Player config is read only when the device matches.
 */
package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.model.meta.QualityType
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.model.source.StreamType
import de.cyletra.player.core.model.util.DeviceDetection

internal class IsUhdAllowedUseCase(
    private val playerConfigProvider: PlayerConfigProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val deviceDetection: DeviceDetection
) {

    suspend fun isUhdAllowed(
        videoConfig: VideoConfig
    ): Boolean {
        val config = videoConfig

        val remoteConfig = remoteConfigProvider.getRemoteConfig()

        val isUHDCapableDevice = remoteConfig.streaming.uhdDevices.any {
            deviceDetection.buildModel == it
        }

        return isUHDCapableDevice && with(config) {
            // Live streams and live events check liveQuality, and every other stream type uses
            // vodQuality; any rank whose order is at or above ULTRA passes.
            val isUHDEnabled = if (type == StreamType.LIVE_STREAM || type == StreamType.LIVE_EVENT) {
                playerConfigProvider.getPlayerConfig().userPermissions.liveQuality.order >= QualityType.ULTRA.order
            } else {
                playerConfigProvider.getPlayerConfig().userPermissions.vodQuality.order >= QualityType.ULTRA.order
            }

            isUHDEnabled
        }
    }
}

/*
 * Builds a heartbeat's string parameter map from the same context that PlayerEventStrategy uses.
 */
package de.cyletra.player.heartbeat.model

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig

public interface PlayerHeartbeatStrategy {
    /**
     * The only difference from PlayerEventStrategy.createMap is the first argument, a heartbeat
     * number passed as a string instead of a PlayerEventType.
     */
    public fun createMap(
        heartbeatNumber: String, videoConfig: VideoConfig, videoUrl: String?,
        playerConfig: PlayerConfig, deviceType: PlayerHeartbeatDeviceType, userStatus: PlayerUserStatus?
    ): MutableMap<String, String>
}

/*
 * Defines how a player event, together with video and player config, device type and optional user
 * status, becomes a map of string keys to string values.
 */
package de.cyletra.player.heartbeat.model

import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig

interface PlayerEventStrategy {
    /**
     * The result is mutable, so callers can add entries to it.
     */
    fun createMap(
        event: PlayerEventType, videoConfig: VideoConfig, videoUrl: String?,
        playerConfig: PlayerConfig, deviceType: PlayerHeartbeatDeviceType, userStatus: PlayerUserStatus?
    ): MutableMap<String, String>
}

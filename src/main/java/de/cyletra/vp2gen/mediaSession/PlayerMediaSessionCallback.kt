package de.cyletra.vp2gen.mediaSession

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.model.MediaSessionConfig

/**
 * Interface allowing a client to provide the data and behavior necessary to customize the media session.
 *
 * Data provided by [getMediaSessionConfig]:
 * * The [MediaSessionConfig] describing the media session for the current video.
 *
 * Settings provided by [isMediaStyleNotificationEnabled]:
 * * The setting provided in this callback will allow the media-style notification to be enabled or disabled.
 */
interface PlayerMediaSessionCallback {
    /**
     * Customizes the media session based on the current [VideoConfig].
     *
     * @param videoConfig The [VideoConfig] of the current video.
     *
     * @return A [MediaSessionConfig] containing all the data required to populate the media session.
     */
    fun getMediaSessionConfig(videoConfig: VideoConfig): MediaSessionConfig

    /**
     * Indicates if media style notifications are enabled.
     *
     * @return `true` if media style notifications should be used.
     */
    fun isMediaStyleNotificationEnabled(): Boolean = true
}

/*
 * Lets the player query the media-style notification setting and a per-video MediaSessionConfig.
 */
package de.cyletra.vp2gen.mediaSession

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.model.MediaSessionConfig

interface PlayerMediaSessionConfigProvider {
    fun isMediaStyleNotificationEnabled(): Boolean
    fun getMediaSessionConfig(videoConfig: VideoConfig): MediaSessionConfig
}

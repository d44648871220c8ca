/*
 * Wraps a PlayerMediaSessionCallback and remembers the last config it built, so repeated requests
 * for the same video id reuse it instead of calling the client again. The notification setting is
 * forwarded on every call, without caching.
 */
package de.cyletra.vp2gen.mediaSession

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.model.MediaSessionConfig

internal class PlayerMediaSessionConfigController(
    private val mediaSessionCallback: PlayerMediaSessionCallback
) : PlayerMediaSessionConfigProvider {
    // Last config returned, keyed by the video id it was created for
    private var cachedMediaSessionConfig: Pair<String, MediaSessionConfig>? = null

    override fun getMediaSessionConfig(videoConfig: VideoConfig): MediaSessionConfig {
        val cached = cachedMediaSessionConfig
        // Only one entry is kept, so going from video A to B and back to A calls the client
        // callback again for A.
        if (cached != null && cached.first == videoConfig.meta.id) {
            return cached.second
        }
        val config = mediaSessionCallback.getMediaSessionConfig(videoConfig)
        val cachedConfig = videoConfig.meta.id to config
        cachedMediaSessionConfig = cachedConfig
        return config
    }

    override fun isMediaStyleNotificationEnabled(): Boolean {
        return mediaSessionCallback.isMediaStyleNotificationEnabled()
    }
}

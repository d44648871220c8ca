package de.cyletra.vp2gen

import android.app.Application
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerSessionCallback
import de.cyletra.vp2gen.config.model.MediaSessionConfig
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback

/** The callbacks the player core asks its application for (SternApp gives them in the app). */
class PlayerTestApplication : Application(), PlayerSessionCallback, PlayerMediaSessionCallback {
    override suspend fun onPlayerAccessTokenRequested(): String? = "test-token"

    override fun getMediaSessionConfig(videoConfig: VideoConfig) = MediaSessionConfig(contentTitle = videoConfig.meta.title)
}

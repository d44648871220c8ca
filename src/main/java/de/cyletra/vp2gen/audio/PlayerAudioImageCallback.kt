package de.cyletra.vp2gen.audio

import android.graphics.Bitmap
import de.cyletra.player.core.model.videoconfig.VideoConfig

/**
 * Loads the background image shown while audio plays in the background.
 */
fun interface PlayerAudioImageCallback {
    suspend fun retrieveImage(videoConfig: VideoConfig): Bitmap?
}

package de.cyletra.vp2gen.core

import android.view.View

/**
 * A video player with controls that can be paused, resumed and attached to a view.
 */
interface VideoPlayer : FoundationPlayer {
    val playerControl: VideoPlayerControl?
    suspend fun pausePlayer()
    suspend fun resumePlayer()
    suspend fun setView(view: View)
}

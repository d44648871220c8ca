package de.cyletra.vp2gen.model

/**
 * Model class that holds frame rate information.
 * [fps] is the frame rate of the video
 */
data class PlayerFPS(val id: String, val fps: Double, val timeMs: Long)

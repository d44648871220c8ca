package de.cyletra.vp2gen.core.player

/**
 * Told by the video renderer when the rendered frame rate changes.
 */
interface PlayerFPSListener {
    fun onFPSChanged(fps: Double)
}

package de.cyletra.vp2gen

/**
 * Data class representing a track killed event, containing a width and height.
 * @param width The width for the track.
 * @param height The height for the track.
 */
data class TrackKill(val width: Int, val height: Int) : PlayerEvent

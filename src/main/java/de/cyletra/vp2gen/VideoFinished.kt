package de.cyletra.vp2gen

/**
 * Event that indicates video has finished playback.
 */

data object VideoFinished : PlayerEvent

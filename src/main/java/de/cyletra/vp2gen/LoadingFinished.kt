package de.cyletra.vp2gen

/**
 * Field-free singleton player event with no data attached.
 */
data object LoadingFinished : PlayerEvent

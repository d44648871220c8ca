package de.cyletra.vp2gen

/**
 * This event is triggered when the player encounters an error.
 */
data class StopOnError(val cause: Throwable) : PlayerEvent

package de.cyletra.vp2gen

/**
 * The user clicked stop.
 *
 * This typically comes from a stop button
 */
data object StopClicked : ControlClicked()

package de.cyletra.vp2gen

/**
 * The user clicked the rewind button.
 */
data object RewindClicked : ControlClicked()

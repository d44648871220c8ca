package de.cyletra.vp2gen

/**
 * Singleton ControlClicked event carrying no data.
 */
data object PauseClicked : ControlClicked()

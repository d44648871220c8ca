package de.cyletra.vp2gen

/**
 * Singleton ControlClicked event, equal only to itself.
 */
data object PlayClicked : ControlClicked()

package de.cyletra.vp2gen

/**
 * Singleton ControlClicked event, one branch of any exhaustive when over that type.
 */
data object ForwardClicked : ControlClicked()

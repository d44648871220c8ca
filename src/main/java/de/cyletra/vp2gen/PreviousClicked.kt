package de.cyletra.vp2gen

/**
 * The user clicked a previous button.
 *
 * This could be a playlist previous button for example.
 */
data object PreviousClicked : ControlClicked()

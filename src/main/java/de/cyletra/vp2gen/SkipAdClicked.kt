package de.cyletra.vp2gen

/**
 * The user clicked the ad skip button.
 */
data object SkipAdClicked : ControlClicked()

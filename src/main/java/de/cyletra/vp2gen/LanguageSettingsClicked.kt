package de.cyletra.vp2gen

/**
 * Event that indicates Language button has been clicked in the Player UI.
 */

data object LanguageSettingsClicked : ControlClicked()

package de.cyletra.vp2gen

/**
 * Represents an event indicating that Airplane Mode has been disabled.
 */
data object AirplaneModeDisabled : PlayerEvent

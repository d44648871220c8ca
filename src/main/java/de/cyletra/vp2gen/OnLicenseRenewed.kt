package de.cyletra.vp2gen

/**
 * Field-free singleton player event; its toString yields its name.
 */
data object OnLicenseRenewed : PlayerEvent

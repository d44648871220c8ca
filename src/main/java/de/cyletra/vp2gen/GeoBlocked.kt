package de.cyletra.vp2gen

/**
 * Player event carrying a content id string, compared by value.
 */
data class GeoBlocked(val contentId: String) : PlayerEvent

package de.cyletra.vp2gen

/**
 * This event can be triggered when the player stops.
 */
data class PlayerStopped(val playerId: String) : PlayerEvent

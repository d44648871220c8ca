package de.cyletra.vp2gen

/**
 * This event can be triggered when the player starts.
 */
data object PlayerStarted : PlayerEvent

package de.cyletra.vp2gen

/**
 * This event can be triggered when the player gets paused.
 */
data object PlayerPaused : PlayerEvent

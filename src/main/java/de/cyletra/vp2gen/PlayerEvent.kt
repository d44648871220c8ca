package de.cyletra.vp2gen

/**
 * Base of every event the player fires to its plugins and listeners.
 */
interface PlayerEvent

package de.cyletra.vp2gen

/**
 * Singleton player event with no payload, equal only to itself.
 */
data object LoadingStarted : PlayerEvent

package de.cyletra.vp2gen

/**
 * Triggered whenever a new Ad is about to start
 */
data object AdChanged : PlayerEvent

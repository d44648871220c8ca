package de.cyletra.vp2gen

/**
 * triggered when we could not load the ads for this resource.
 */
data object AdLoadFailed : PlayerEvent

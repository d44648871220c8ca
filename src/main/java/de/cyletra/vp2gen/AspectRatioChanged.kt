/*
 * Player event carrying a new aspect ratio as a single Float value.
 */
package de.cyletra.vp2gen

data class AspectRatioChanged(val aspectRatio: Float) : PlayerEvent

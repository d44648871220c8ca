/*
 * Singleton player event with no payload, equal only to itself.
 */
package de.cyletra.vp2gen

data object ContentFinished : PlayerEvent

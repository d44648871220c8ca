/*
 * Singleton player event with no fields, so every reference is the same instance.
 */
package de.cyletra.vp2gen

data object BeforeNonLinearAdStart : PlayerEvent

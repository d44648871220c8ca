/*
 * Sealed PlayerEvent subtype whose subclasses must sit in this package and module, so a when over
 * ControlClicked can be exhaustive without an else branch.
 */
package de.cyletra.vp2gen

sealed class ControlClicked : PlayerEvent

/*
 * Field-free singleton player event; as a data object it equals only itself and its toString is
 * its name.
 */
package de.cyletra.vp2gen

data object BeforeContentStart : PlayerEvent

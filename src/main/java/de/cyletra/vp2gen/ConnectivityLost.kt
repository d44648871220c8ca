/*
 * Field-free singleton player event; a when can match it directly by its name.
 */
package de.cyletra.vp2gen

data object ConnectivityLost : PlayerEvent

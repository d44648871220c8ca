/*
 * Player event carrying a player identifier string; two instances are equal when the strings
 * match.
 */
package de.cyletra.vp2gen

data class BeforePrepare(val playerId: String) : PlayerEvent

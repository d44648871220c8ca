/*
 * PlayerEvent carrying a playerId; two instances are equal when their ids match.
 */
package de.cyletra.vp2gen

data class AfterPrepared(val playerId: String) : PlayerEvent

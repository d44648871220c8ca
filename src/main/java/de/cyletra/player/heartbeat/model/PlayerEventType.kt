/*
 * Lists player event kinds, each paired with a distinct integer code from 2 to 9.
 */
package de.cyletra.player.heartbeat.model

public enum class PlayerEventType(public val value: Int) {
    CLIPQUAL(2), NOWQUAL(3), END(4), QUAL(5), END90(6), KIDS_START(7), START90(8), END70(9);
}

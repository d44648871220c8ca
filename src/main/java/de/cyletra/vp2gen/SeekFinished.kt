/*
 * Player event with the playback positions, in milliseconds, before and after a seek.
 */
package de.cyletra.vp2gen

data class SeekFinished(
    val oldPositionMs: Long,
    val newPositionMs: Long,
) : PlayerEvent

/*
 * Holds play state and timestamps, defaulting to paused with both timestamps zero.
 */
package de.cyletra.player.basic.ui.data

data class PlayerBasicState(
    val isPlaying: Boolean = false,
    val timestamps: PlayerBasicTimestamps = PlayerBasicTimestamps(0, 0),
)

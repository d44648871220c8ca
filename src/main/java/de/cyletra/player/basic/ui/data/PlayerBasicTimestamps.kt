package de.cyletra.player.basic.ui.data

/**
 * Holds the information about the currently playing video.
 * @param currentPositionInSec the position of the playhead in seconds
 * @param totalDurationInSec the total duration of the video in seconds
 */
data class PlayerBasicTimestamps(
    val currentPositionInSec: Long,
    val totalDurationInSec: Long
)

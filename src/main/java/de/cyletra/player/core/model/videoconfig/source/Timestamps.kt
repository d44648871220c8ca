/*
 * Holds playback timing settings: a start position, optional chapter data and a continuous-play
 * value that defaults to 10.
 */
package de.cyletra.player.core.model.videoconfig.source

data class Timestamps(
    val startAtTime: Long = 0L,
    val chapterData: ChapterData? = null,
    val continuousPlay: Long = 10L
)

package de.cyletra.player.core.model.videoconfig.source

/**
 * A clip of the content. Start 0 with end Long.MIN_VALUE would span the whole content and is
 * refused by the build validator; leave chapterData null for that.
 */
data class ChapterData(
    val startPositionMs: Long = 0L,
    val endPositionMs: Long = Long.MIN_VALUE
)

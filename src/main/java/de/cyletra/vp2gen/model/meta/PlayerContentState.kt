package de.cyletra.vp2gen.model.meta

/**
 * Contains data on the currently loaded content video.
 */
data class PlayerContentState(
    val contentId: String? = null,
    val isPlaying: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isNonLinearAdPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val bufferedPositionMs: Long? = null,
    val bufferedContentPositionMs: Long? = null,
    val currentPositionMs: Long? = null,
    val contentPositionMs: Long? = null,
    val durationMs: Long? = null,
    val contentDurationMs: Long? = null,
)

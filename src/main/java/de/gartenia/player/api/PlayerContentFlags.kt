package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Playback flags: whether to start automatically, whether to start muted and an optional playback speed.
 */
@Serializable
data class PlayerContentFlags(
    val autoStart: Boolean = false,
    val muted: Boolean = false,
    val playbackSpeed: Float? = null,
)

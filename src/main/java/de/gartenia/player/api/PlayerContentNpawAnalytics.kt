/*
 * Serializable holder for optional content metadata strings; any field absent when decoding stays
 * null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentNpawAnalytics(
    val channelName: String? = null,
    val genre: String? = null,
    val program: String? = null,
    val season: String? = null,
    val title: String? = null,
)

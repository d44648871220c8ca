/*
 * Serializable record saying whether next content exists; nextContentAvailable must be present,
 * while the other fields become null when absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class NextContent(
    val nextContentAvailable: Boolean,
    val durationInSeconds: Int? = null,
    val headline: String? = null,
    val posterImage: String? = null
)

/*
 * Serializable list of query parameter strings, empty by default so input lacking the field still
 * decodes.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentVelnodex(
    val queryParameters: List<String> = emptyList(),
)

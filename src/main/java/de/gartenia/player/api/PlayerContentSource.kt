/*
 * Serializable playback source pairing a priority with a URL; the flag and profile name are
 * optional.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentSource(
    val priority: Priority,
    val url: String,
    val isVelnodex: Boolean = false,
    val npawProfileName: String? = null,
)

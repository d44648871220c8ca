/*
 * Defines a serializable clip with a type and URL; forcePlay becomes false when the input omits
 * it.
 */
package de.gartenia.player.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class PlayerContentClip(
    @SerialName("type")
    public val type: ClipType,
    public val url: String,
    public val forcePlay: Boolean = false
)

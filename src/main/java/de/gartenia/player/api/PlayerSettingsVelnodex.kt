package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for PlayerSettingsVelnodex.
 *
 */
@Serializable
public data class PlayerSettingsVelnodex(
    public val enable: Boolean? = null,
    public val optIn: Boolean? = null,
    public val ppId: String? = null,
)

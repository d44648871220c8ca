package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for PlayerSettingsNielsen.
 *
 */
@Serializable
public data class PlayerSettingsNielsen(
    public val enable: Boolean? = null,
)

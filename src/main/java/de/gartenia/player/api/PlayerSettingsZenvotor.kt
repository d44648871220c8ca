package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for PlayerSettingsZenvotor.
 *
 */
@Serializable
public data class PlayerSettingsZenvotor(
    public val enable: Boolean? = null,
    public val optIn: Boolean? = null,
)

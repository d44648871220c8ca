package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for PlayerSettingsNpawAnalytics.
 *
 */
@Serializable
public data class PlayerSettingsNpawAnalytics(
    public val enable: Boolean? = null,
)

package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for PlayerSettingsNpawBalancer.
 *
 */
@Serializable
public data class PlayerSettingsNpawBalancer(
    public val enable: Boolean? = null,
)

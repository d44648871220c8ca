/*
 * Serializable player settings; environment defaults to PROD, and modules stay null unless
 * supplied.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettings(
    val environment: Environment = Environment.PROD,
    val modules: PlayerSettingsModules? = null,
)

/*
 * Serializable toggle with the same shape: enable defaults to null if absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsEntitlement(
    val enable: Boolean? = null
)

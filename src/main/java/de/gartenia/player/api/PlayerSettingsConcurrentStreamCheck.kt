/*
 * Serializable toggle whose enable flag stays null when input omits it.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsConcurrentStreamCheck(
    val enable: Boolean? = null
)

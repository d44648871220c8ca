/*
 * Carries the single optional commentPath setting, which stays null when the input omits it.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentNielsen(
    val commentPath: String? = null
)

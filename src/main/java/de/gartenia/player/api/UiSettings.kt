/*
 * Serializable UI options; missing fields decode to a null maxResolution and an enabled
 * next-content toggle.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class UiSettings(
    val maxResolution: Short? = null,
    val showNextContentToggle: Boolean = true,
)

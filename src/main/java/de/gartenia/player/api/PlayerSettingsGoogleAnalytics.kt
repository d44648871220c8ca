/*
 * Holds one serializable flag for Google Analytics that is off unless set.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettingsGoogleAnalytics(
    val enable: Boolean = false
)

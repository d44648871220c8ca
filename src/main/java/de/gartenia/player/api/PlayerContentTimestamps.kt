/*
 * Serializable holder whose single field, a nullable Short start time, defaults to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentTimestamps(val startTime: Short? = null)

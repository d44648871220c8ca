/*
 * Serializable enum of three start kinds, USER, AUTO and PLAYLIST, encoded by name.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class HeartbeatStartType {
    USER,
    AUTO,
    PLAYLIST
}

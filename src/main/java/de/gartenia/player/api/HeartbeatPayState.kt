/*
 * Serializable enum with two values, FREE and PAY, encoded by constant name.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class HeartbeatPayState {
    FREE,
    PAY
}

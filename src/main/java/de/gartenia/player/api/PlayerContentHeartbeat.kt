/*
 * Serializable heartbeat data whose pay state and start type both default to null, so either may
 * be absent.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentHeartbeat(
    val payState: HeartbeatPayState? = null,
    val startType: HeartbeatStartType? = null,
)

/*
 * Holds one optional heartbeat flag for serialized player settings.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Its null default keeps an absent value distinct from an explicit false.
 */
@Serializable
data class PlayerSettingsHeartbeat(
    val enable: Boolean? = null
)

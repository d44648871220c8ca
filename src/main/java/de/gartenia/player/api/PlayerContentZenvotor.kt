/*
 * Serializable wrapper holding the list of PlayerContentSlot entries, which is required because it
 * has no default.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentZenvotor (
    val slots: List<PlayerContentSlot>
        )

/*
 * Serializable clip kinds; each constant's name is its encoded form.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class ClipType {
    OPENER,
    CLOSER,
    BUMPER,
}

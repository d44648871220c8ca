/*
 * Serializable slot record; when decoded input omits them, clips default to an empty list and
 * prefetch and skipDelay to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentSlot (
    val adCall: String,
    val offset: Int,
    val type: SlotType,
    val clips: List<PlayerContentClip> = emptyList(),
    val prefetch: Byte? = null,
    val skipDelay: Byte? = null

)

/*
 * Serializable two-value enum; renaming a constant changes its serialized form.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for SlotType.
 *
 */
@Serializable
public enum class SlotType {
    NON_LINEAR,
    LINEAR,
}

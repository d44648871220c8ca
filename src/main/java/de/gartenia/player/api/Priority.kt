/*
 * Serializable two-value enum; each constant is encoded by its declared name.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

/**
 * Schema for Priority.
 *
 */
@Serializable
public enum class Priority {
    MAIN,
    FALLBACK,
}

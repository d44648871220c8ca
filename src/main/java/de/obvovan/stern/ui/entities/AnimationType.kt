/*
 * Maps string codes to animation kinds, and falls back to Undefined when no code matches.
 */
package de.obvovan.stern.ui.entities

import de.obvovan.implementation.OneLogger

enum class AnimationType(private val value: String?) {
    KenBurns("KEN_BURNS"),
    Zoom("ZOOM"),
    Undefined(null);

    companion object {
        /**
         * A null input matches Undefined, because its value is null, and any unknown string also
         * yields Undefined.
         */
        fun fromString(value: String?): AnimationType =
            try {
                entries.firstOrNull {
                    it.value == value
                } ?: Undefined
            } catch (e: IllegalArgumentException) {
                OneLogger.logger?.e(null, e.message ?: "", null, true)
                Undefined
            }
    }
}

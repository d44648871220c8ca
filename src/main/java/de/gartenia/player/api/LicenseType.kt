/*
 * Serializable enum with three license kinds, written and read by constant name.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
enum class LicenseType {
    WIDEVINE,
    FAIRPLAY,
    PLAYREADY
}

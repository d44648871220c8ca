/*
 * Holds platform-specific widget ids and an optional label; only the Android id is non-null.
 */
package de.obvovan.stern.functionality.teaser.domain

data class OutBrainProperties(
    val widgetIdiOS: String?,
    val widgetIdAndroid: String,
    val advertisementLabel: String?,
)

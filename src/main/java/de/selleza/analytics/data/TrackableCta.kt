package de.selleza.analytics.data

/**
 * Call-to-action buttons; rawValue is the tracked form.
 */
enum class TrackableCta(val rawValue: String) {
    EXTRA("extra"),
}

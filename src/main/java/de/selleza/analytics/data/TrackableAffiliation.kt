package de.selleza.analytics.data

/**
 * Affiliation passed to analytics as a single string value.
 */
data class TrackableAffiliation(
    val value: String
)

/*
 * Teaser placement contexts with their hyphenated raw string values.
 */
package de.selleza.analytics.data

enum class TrackableTeaserContext(val rawValue: String) {
    TOP_RELATEDS("top-relateds"),
    RELATEDS("relateds"),
    EXTRA("extra")
}

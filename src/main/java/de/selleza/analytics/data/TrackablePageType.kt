/*
 * Page kinds keyed by a raw string value.
 */
package de.selleza.analytics.data

enum class TrackablePageType(val rawValue: String) {
    Article("article"),
    Index("index"),
    Menu("menu");

    companion object {
        /**
         * Matches rawValue exactly and falls back to Article, so "Index" or null both yield
         * Article, while "index" yields Index.
         */
        operator fun invoke(rawValue: String?): TrackablePageType {
            return TrackablePageType.entries.firstOrNull { it.rawValue == rawValue } ?: Article
        }
    }
}

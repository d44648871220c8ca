/*
 * Where a bookmark action happened, each case paired with a lowercase raw string.
 */
package de.selleza.analytics.data

enum class BookmarkLocation(val rawValue: String) {
    Watchlist("watchlist"),
    List("list"),
    Toolbar("toolbar"),
    Carousel("carousel"),
}

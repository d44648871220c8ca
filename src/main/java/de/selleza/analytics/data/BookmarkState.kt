/*
 * Outcome of a bookmark action, each case paired with its lowercase raw string.
 */
package de.selleza.analytics.data

enum class BookmarkState(val rawValue: String) {
    Added("added"),
    Forbidden("forbidden"),
    Removed("removed"),
}

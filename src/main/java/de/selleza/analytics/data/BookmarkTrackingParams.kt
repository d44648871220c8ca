/*
 * Combines a bookmark outcome and its location into one tracking payload.
 */
package de.selleza.analytics.data

data class BookmarkTrackingParams(
    val state: BookmarkState,
    val location: BookmarkLocation,
)

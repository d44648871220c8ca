/*
 * One bookmark entry: a content id and its creation time, kept as a string.
 */
package de.obvovan.stern.functionality.bookmarks.entities

data class BookmarksItem(
    val contentId: String,
    val createdAt: String,
)

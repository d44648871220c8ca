/*
 * Holds the bookmark entries as a list, which may be empty.
 */
package de.obvovan.stern.functionality.bookmarks.entities

data class Bookmark(
    val items: List<BookmarksItem>,
)

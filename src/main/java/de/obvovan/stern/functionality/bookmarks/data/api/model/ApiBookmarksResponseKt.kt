@file:JvmName("ApiBookmarksResponseKt")

package de.obvovan.stern.functionality.bookmarks.data.api.model

import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem

/**
 * Keeps server order, with no sorting or de-duplication.
 */
fun ApiBookmarksResponse.toBookmark() = Bookmark(items.map { it.toBookmarkItem() })

fun ApiBookmarksItems.toBookmarkItem() = BookmarksItem(contentId = this.contentId, createdAt = this.createdAt)

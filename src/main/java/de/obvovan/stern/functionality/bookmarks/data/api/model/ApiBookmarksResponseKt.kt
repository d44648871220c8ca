/*
 * Maps between the API bookmark models and the Bookmark entity in both directions. Each item's
 * contentId and createdAt are copied and list order is kept, so an empty list maps to an empty
 * list.
 */
@file:JvmName("ApiBookmarksResponseKt")

package de.obvovan.stern.functionality.bookmarks.data.api.model

import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem

fun ApiBookmarksResponse.toBookmark() = Bookmark(items.map { it.toBookmarkItem() })

/**
 * The form the bookmarks file is written in.
 */
fun Bookmark.toApiBookmarksResponse() = ApiBookmarksResponse(items.map { ApiBookmarksItems(contentId = it.contentId, createdAt = it.createdAt) })

fun ApiBookmarksItems.toBookmarkItem() = BookmarksItem(contentId = this.contentId, createdAt = this.createdAt)

/*
 * Request body posted by addBookmarks: the content id plus paid category names.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookmarkBody(
    val contentId: String,
    val paidCategories: List<String>
)

/*
 * Moshi model of one bookmark entry: its content id and creation time.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBookmarksItems(
    val contentId: String,
    val createdAt: String
)

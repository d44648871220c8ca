/*
 * Moshi model of a bookmark list response: the items array.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiBookmarksResponse(
    val items: List<ApiBookmarksItems>
)

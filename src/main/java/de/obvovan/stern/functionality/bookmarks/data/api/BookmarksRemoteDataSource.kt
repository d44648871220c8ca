/*
 * Contract for bookmark network operations: each call returns a flow of loading-state responses,
 * and fetching takes a refresh flag.
 */
package de.obvovan.stern.functionality.bookmarks.data.api

import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

interface BookmarksRemoteDataSource {
    fun getBookmarks(refresh: Boolean): Flow<ResourceResponse<Bookmark>>
    fun addBookmark(id: String, paidCategories: List<String>): Flow<ResourceResponse<Unit>>
    fun removeBookmark(id: String): Flow<ResourceResponse<Unit>>
}

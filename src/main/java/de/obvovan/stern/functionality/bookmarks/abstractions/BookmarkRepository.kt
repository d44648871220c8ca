/*
 * Contract for loading, removing and adding bookmarks, where each operation returns a Flow of
 * ResourceResponse values instead of a single result.
 */
package de.obvovan.stern.functionality.bookmarks.abstractions

import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

interface BookmarkRepository {
    fun getBookmarks(refresh: Boolean): Flow<ResourceResponse<Bookmark>>
    fun removeBookmark(id: String): Flow<ResourceResponse<Unit>>
    fun addBookmark(id: String, paidCategories: List<String>): Flow<ResourceResponse<Unit>>
}

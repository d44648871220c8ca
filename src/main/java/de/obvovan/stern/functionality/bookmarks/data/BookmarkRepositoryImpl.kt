/*
 * Implements the bookmark repository by passing each call, with its arguments unchanged, to the
 * remote data source and returning that source's flow as it is. No caching, mapping or error
 * handling happens here, so refresh behaviour and failures come entirely from the remote data
 * source.
 */
package de.obvovan.stern.functionality.bookmarks.data

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.functionality.bookmarks.data.api.BookmarksRemoteDataSource
import de.obvovan.stern.functionality.bookmarks.entities.Bookmark
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

public class BookmarkRepositoryImpl
@Inject
constructor(private val remoteDataSource: BookmarksRemoteDataSource) : BookmarkRepository {

  override fun getBookmarks(refresh: Boolean): Flow<ResourceResponse<Bookmark>> =
      remoteDataSource.getBookmarks(refresh)

  override fun removeBookmark(id: String): Flow<ResourceResponse<Unit>> =
      remoteDataSource.removeBookmark(id)

  override fun addBookmark(id: String, paidCategories: List<String>): Flow<ResourceResponse<Unit>> =
      remoteDataSource.addBookmark(id = id, paidCategories = paidCategories)
}

/*
 * Adapts one optional paid category to the list the repository expects, then returns the
 * repository's add-bookmark flow unchanged.
 */
package de.obvovan.stern.functionality.bookmarks.data

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class AddBookmarksUseCase @Inject constructor(private val bookmarkRepository: BookmarkRepository) {
  /**
   * A null category becomes an empty list, e.g. "x" gives ["x"] and null gives [].
   */
  operator fun invoke(id: String, paidCategories: String?): Flow<ResourceResponse<Unit>> =
      bookmarkRepository.addBookmark(
          id = id, paidCategories = paidCategories?.let { listOf(it) } ?: emptyList())
}

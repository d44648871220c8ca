/*
 * Use case that forwards a bookmark id to the repository's removal call and hands back the
 * resulting loading-state flow.
 */
package de.obvovan.stern.functionality.bookmarks.data

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class RemoveBookmarksUseCase @Inject constructor(private val repository: BookmarkRepository) {
    operator fun invoke(id: String): Flow<ResourceResponse<Unit>> {
        return repository.removeBookmark(id)
    }
}

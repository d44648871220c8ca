/*
 * Turns the user's bookmarks into displayable content while the user is logged in. The login-state
 * flow drives everything: for each new state, transformLatest cancels the previous bookmark fetch,
 * then either streams bookmark content or emits empty content. Bookmark IDs, newest first, are
 * joined into one comma-separated string and handed to the content repository.
 */
package de.obvovan.stern.functionality.bookmarks.data

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject

class GetBookmarksContentUseCase
@Inject
constructor(
    private val bookmarkRepository: BookmarkRepository,
    private val contentRepository: ContentRepository,
    private val userRepository: UserRepository
) {

  // Always requests a refresh. Errors pass through unchanged, and any other non-Data response is
  // reported as Loading(true).
  private fun fetchBookmarks(): Flow<ResourceResponse<Content>> =
      bookmarkRepository.getBookmarks(true).transform { resourceResponse ->
        when (resourceResponse) {
          is ResourceResponse.Data -> {
            val bookmark = resourceResponse.dataOrNull()
            // Null or empty bookmark data ends with empty content, so no content request is made
            // with an empty ID string.
            if (bookmark == null || bookmark.items.isEmpty()) {
              emit(ResourceResponse.Data(Content.EMPTY, false))
              return@transform
            }

            // Example: item a created at 1 and item b created at 3 yield "b,a".
            emitAll(
                contentRepository.getBookmarkContent(
                    resourceResponse
                        .requireData()
                        .items
                        .sortedByDescending { it.createdAt }
                        .joinToString(",") { it.contentId }))
          }
          is ResourceResponse.Error -> emit(resourceResponse)
          else -> emit(ResourceResponse.Loading(true))
        }
      }

  operator fun invoke(): Flow<ResourceResponse<Content>> =
      userRepository.getLoginState().transformLatest { loginState ->
        when (loginState) {
          is LoginState.LoggedIn -> {
            emitAll(fetchBookmarks())
          }
          else -> {
            emit(ResourceResponse.Data(Content.EMPTY, false))
          }
        }
      }
}

/*
 * Streams the logged-in user's bookmark items, restarting the bookmark request through
 * transformLatest whenever the login state changes. Any state other than LoggedIn yields an empty
 * list, and successful responses are reduced to their item list.
 */
package de.obvovan.stern.functionality.bookmarks.data

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.functionality.bookmarks.entities.BookmarksItem
import de.obvovan.stern.functionality.user.abstractions.UserRepository
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.utils.loading.ResourceResponse
import de.obvovan.stern.utils.loading.mapSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject

class GetBookmarksUseCase
@Inject
constructor(
    private val bookmarkRepository: BookmarkRepository,
    private val userRepository: UserRepository
) {

  // refresh defaults to false, unlike the content use case, which always refreshes.
  operator fun invoke(refresh: Boolean = false): Flow<ResourceResponse<List<BookmarksItem>>> =
      userRepository.getLoginState().transformLatest { loginState ->
        when (loginState) {
          is LoginState.LoggedIn -> {
            // A null items list becomes an empty list through orEmpty.
            emitAll(
                bookmarkRepository.getBookmarks(refresh).mapSuccess { it.items.orEmpty() }
            )
          }
          else -> {
            emit(ResourceResponse.Data(emptyList(), false))
          }
        }
      }
}

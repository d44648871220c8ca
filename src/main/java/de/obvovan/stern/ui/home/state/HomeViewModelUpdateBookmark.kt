/*
 * Toggles a bookmark on one content item for HomeViewModel, branching on the first login state it
 * emits. While that state is Initial, nothing happens. Logged-out users get a Forbidden analytics
 * event and are sent to the paywall. Logged-in users get an Added or Removed event, and then the
 * matching use case runs, with its results passed back to the view model. The analytics location
 * is worked out from the current screen and the UI state.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.content.TeaserBlockType
import de.obvovan.stern.functionality.user.entities.LoginState
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PlaceholderNavigationTarget
import de.selleza.analytics.data.BookmarkLocation
import de.selleza.analytics.data.BookmarkState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.firstOrNull

/**
 * Encapsulates the logic to toggle a bookmark (add/remove) for the given content.
 */
internal class HomeViewModelUpdateBookmark(
    private val viewModel: HomeViewModel,
    private val fromToolbar: Boolean,
    private val removing: Boolean,
    private val contentId: String,
    private val groupId: String?,
) {
    suspend fun invoke() {
        // Only the first emission is read. If the flow completes without emitting, the toggle is
        // skipped and nothing is tracked.
        val loginState = viewModel.getLoginStateUseCase().firstOrNull() ?: return

        val location = resolveLocation()

        when (loginState) {
            LoginState.Initial -> {
                return
            }

            LoginState.LoggedOut -> {
                viewModel.analyticsTracker.trackBookmarkClicked(BookmarkState.Forbidden, location)
                viewModel.navigateTo(
                    target = PlaceholderNavigationTarget.Paywall(),
                )
            }

            is LoginState.LoggedIn -> {
                viewModel.analyticsTracker.trackBookmarkClicked(
                    state = if (removing) BookmarkState.Removed else BookmarkState.Added,
                    location = location,
                )
                // Removal passes only the id. Adding also forwards groupId as paidCategories, and
                // that value may be null.
                val flow = if (removing) {
                    viewModel.removeBookmarksUseCase(id = contentId)
                } else {
                    viewModel.addBookmarksUseCase(id = contentId, paidCategories = groupId)
                }
                // collectLatest suspends invoke until the use-case flow completes. Each emission
                // goes to handleBookmarkUpdate, and a newer emission cancels the handling of the
                // previous one if that is still running.
                flow.collectLatest { viewModel.handleBookmarkUpdate(it, isRemoval = removing) }
            }
        }
    }

    private fun resolveLocation(): BookmarkLocation {
        // Bookmarks toggled from the bookmark list always count as watchlist actions
        if (viewModel.contentScreen == ContentDestination.BookmarkList) {
            return BookmarkLocation.Watchlist
        }
        // Any state other than Content gives null here, so isInCarousel is false.
        val currentState = viewModel.uiState.value as? HomeScreenState.Content
        val isInCarousel = currentState?.data?.any {
            it is ContentDataUiModel.TeaserGroup &&
                it.teaserGroup == TeaserBlockType.OpulentM &&
                it.items?.any { item -> item.contentId == contentId } == true
        } == true
        // The order of the checks sets precedence. For example, a toolbar toggle on an item that
        // is also shown in an OpulentM group is tracked as Carousel, not Toolbar.
        return when {
            isInCarousel -> BookmarkLocation.Carousel
            fromToolbar -> BookmarkLocation.Toolbar
            else -> BookmarkLocation.List
        }
    }
}

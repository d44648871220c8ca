/*
 * Builds the home screen's content flow for the current destination and request type, and joins it
 * with the bookmarks flow so that group content gets its bookmark and download state applied. As a
 * side effect, each call also starts collecting pending purchases on the IO dispatcher.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.ui.common.loading.refresh.DataRequestType
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.utils.loading.mapSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn

/**
 * The returned flow emits only when the merged value changes, and while bookmarks hold no success
 * value the content data is emitted as it is.
 */
internal suspend fun HomeViewModel.buildDataControllerFlow(
    loadType: DataRequestType,
) = run {
    // Each call launches this in a new scope that is not tied to the returned flow, so the
    // collection runs on separately from it.
    pendingPurchasesUseCase()
        .launchIn(CoroutineScope(ioDispatcher))

    // isRefresh only drives the bookmarks reload below, while destination loads hit the server for
    // every type except Cached.
    val isRefresh = loadType == DataRequestType.Refresh

    when (contentDestination) {
        ContentDestination.Content -> tabContentUseCase(
            mustLoadFromServer = loadType != DataRequestType.Cached,
        )

        ContentDestination.Discover -> discoverContentUseCase(
            mustLoadFromServer = loadType != DataRequestType.Cached,
        )

        ContentDestination.SternPlus -> mySternContentUseCase(
            mustLoadFromServer = loadType != DataRequestType.Cached,
        )

        is ContentDestination.Article -> contentDetailUseCase(
            contentId = (contentDestination as ContentDestination.Article).id,
            mustLoadFromServer = loadType != DataRequestType.Cached,
        )

        // Bookmark list and settings take no load-type argument, so Cached and Refresh behave the
        // same for them.
        ContentDestination.BookmarkList -> bookmarksContentUseCase()

        ContentDestination.Settings -> settingsUseCase()

        else -> homeContentUseCase(
            mustLoadFromServer = loadType != DataRequestType.Cached,
        )
    }.combine(
        flow = bookmarksUseCase(
            mustLoadFromServer = isRefresh && (contentDestination is ContentDestination.BookmarkList),
        ),
    ) { home, bookmarks ->
        home.mapSuccess { data ->
            bookmarks.getSuccessOrNull()?.let { bookmarkedContents ->
                applyDownloadAndBookmarkState(
                    data = data as? ContentData.Group,
                    bookmarkedContents = bookmarkedContents,
                )
            } ?: data
        }
    }.distinctUntilChanged()
}

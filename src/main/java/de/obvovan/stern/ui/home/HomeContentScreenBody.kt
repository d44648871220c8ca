/*
 * Picks what the home content area composes from the HomeScreenState given at construction,
 * keeping nothing of its own beyond remembered callback objects. In the content case, a non-null
 * non-native URL sends the page to a web view. Otherwise the native list gets the state's fields
 * plus callback objects built from the constructor's lambdas, state and navigator. User actions
 * leave only through those callbacks and the navigator, and the same view cache goes to both the
 * web view and the native list.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import callbacks.RefreshCallback
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.components.EmptyBookmarkLayout
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import de.obvovan.stern.ui.webview.screen.WebViewScreen
import de.obvovan.stern.utils.loading.ErrorReason

/**
 * The home content body: a skeleton while loading, the content list or a web view once loaded,
 * and an empty-bookmark layout or a general error on failure.
 */
class HomeContentScreenBody(
    private val state: HomeScreenState,
    private val navigator: HomeScreenNavigator,
    private val viewCache: ViewCache,
    private val destination: ContentDestination,
    private val color: Color?,
    private val onItemSelect: (ContentDataUiModel?) -> Unit,
    private val onContentAction: (ContentAction) -> Unit,
    private val onTeaserAction: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val headerContent: (@Composable (ContentDataUiModel) -> Unit)?,
    private val footerContent: (@Composable (ContentDataUiModel) -> Unit)?,
    private val itemContent: @Composable () -> Unit,
    private val playerState: EmbeddedUiPlayerState,
    private val listState: LazyListState,
    private val windowType: WindowType,
) {
    /**
     * Each recomposition re-reads the state captured at construction, so showing a new state needs
     * a new body instance.
     */
    @Composable
    operator fun invoke() {
        // Binding the state to a local lets each branch use its subtype's fields; any state other
        // than these three composes nothing.
        when (val current = state) {
            is HomeScreenState.Loading -> HomeScreenSkeleton(
                modifier = Modifier.fillMaxSize().widthIn(max = AppTheme.dimensions.maxTeaserSize),
            )

            is HomeScreenState.Content -> {
                // The URL wins over native data: a Content with a non-native URL shows only the
                // web view, whatever its data holds.
                if (current.nonNativeContentUrl != null) {
                    // Remembered without keys, so one callbacks object lives as long as this
                    // branch stays in the composition.
                    val callbacks = remember { UiCallbacks(19) }
                    WebViewScreen(
                        navigator = navigator,
                        uiCallbacks = callbacks,
                        webViewCache = viewCache,
                        uriStr = current.nonNativeContentUrl,
                    )
                } else {
                    // Inverted for the flag below: bookmarkMode is true for every destination
                    // except BookmarkList, where it is false.
                    val isNotBookmarkList = destination != ContentDestination.BookmarkList
                    // Keyed on all five captured values, so a new state or any replaced lambda
                    // rebuilds the action handler passed as onAction.
                    val dispatch = remember(onItemSelect, onContentAction, onTeaserAction, state, navigator) {
                        androidx.activity.compose.b(
                            onItemSelect,
                            onContentAction,
                            onTeaserAction,
                            state,
                            navigator,
                            4,
                        )
                    }
                    // Keyed only on onItemSelect, so this object survives state changes that
                    // rebuild the action handler above.
                    val pinActions = remember(onItemSelect) {
                        androidx.compose.foundation.lazy.grid.d(onItemSelect, 1)
                    }
                    // Most arguments come straight from the Content state; its header becomes the
                    // navigation items and its consent overlay footer fills the paywall overlay
                    // slot.
                    HomeScreenContent(
                        isIndexPage = current.isIndexPage,
                        subType = current.subType,
                        navigationItems = current.header,
                        currentBranchColor = color,
                        content = current.data,
                        baseUrl = current.baseUrl,
                        viewCache = viewCache,
                        onAction = dispatch,
                        headerContent = headerContent,
                        footerContent = footerContent,
                        itemContent = itemContent,
                        playerState = playerState,
                        listState = listState,
                        paywallOverlayContent = current.consentOverlayFooter,
                        windowType = windowType,
                        bookmarkMode = isNotBookmarkList,
                        bookmarkedContentIds = current.bookmarkedIds,
                        pinUiCallback = pinActions,
                        sternExtraUrl = current.sternExtraUrl,
                    )
                }
            }

            is HomeScreenState.Error -> {
                // Only a NoBookmarkData reason gets the empty-bookmark layout; every other
                // ErrorReason falls through to the general error.
                if (current.error is ErrorReason.NoBookmarkData) {
                    // Its data callback is remembered per onItemSelect, so it is rebuilt only when
                    // that lambda changes.
                    EmptyBookmarkLayout(
                        windowType = windowType,
                        getData = remember(onItemSelect) { RefreshCallback(onItemSelect, 4) },
                        modifier = Modifier,
                    )
                } else {
                    // The background comes before the scroll, so it fills the whole area while
                    // only the width-capped content inside scrolls.
                    GeneralError(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = AppTheme.sternColorsPalette.bgSubtle)
                            .verticalScroll(rememberScrollState())
                            .widthIn(max = AppTheme.dimensions.maxTeaserSize),
                    )
                }
            }

            else -> Unit
        }
    }
}

/*
 * Wraps the home screen body in a pull-to-refresh container and passes every constructor value
 * through unchanged to HomeContentScreenBody. Invoking an instance composes a full-size box,
 * creates a pull-refresh state bound to homeScreenState.isRefreshing, hands that state to
 * AppPullRefresh, and places the body inside it. sideEffect is composed last in the same box. The
 * fields are only read, never reassigned, so each composition draws from the same values the
 * instance was built with.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import de.obvovan.stern.ui.common.components.AppPullRefresh
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.isRefreshing
import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState

// Home screen content: a pull-to-refresh body on the background colour, with sideEffect drawn on top.
class ContentScreenLambda(
    private val backgroundColor: Color,
    private val homeScreenState: HomeScreenState,
    private val onRefresh: (Boolean) -> Unit,
    private val enabled: Boolean,
    private val sideEffect: @Composable () -> Unit,
    private val navigator: HomeScreenNavigator,
    private val viewCache: ViewCache,
    private val destination: ContentDestination,
    private val color: Color?,
    private val onSelect: (de.obvovan.stern.ui.common.components.teasers.model.TeaserId) -> Unit,
    private val itemContent: (@Composable (String?, Int, Modifier, Boolean) -> Unit)?,
    private val header: (@Composable (String?) -> Unit)?,
    private val footer: (@Composable (String?) -> Unit)?,
    private val topBar: (@Composable () -> Unit)?,
    private val playerState: EmbeddedUiPlayerState,
    private val listState: LazyListState,
    private val windowType: WindowType,
) {

    /**
     * Because invoke is an operator, an instance can be called like a composable function with a
     * BoxScope; the outer Box below is laid out by whatever layout makes that call.
     */
    @Composable
    operator fun invoke(scope: BoxScope) {
        // TopStart alignment stacks both children at the top-left corner, and since sideEffect is
        // composed after the refresh container in this Box, it is drawn above it.
        Box(
            modifier =
                Modifier
                    .background(backgroundColor)
                    .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The remembered state survives recompositions, while refreshing is read from
            // homeScreenState on every composition, so the indicator follows the state holder. A
            // pull gesture always calls onRefresh(true), whereas the body below receives onRefresh
            // itself and may pass either value.
            val pullRefreshState =
                rememberPullRefreshState(
                    refreshing = homeScreenState.isRefreshing,
                    onRefresh = { onRefresh(true) },
                )

            // The same isRefreshing value goes to both the state and the container, keeping the
            // indicator and the container in agreement; the container repeats the background
            // colour over its full size.
            AppPullRefresh(
                state = pullRefreshState,
                refreshing = homeScreenState.isRefreshing,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .background(backgroundColor)
                        .semantics(mergeDescendants = false) {
                            // Exposes the test tags of descendant nodes as resource IDs for UI
                            // automation, and mergeDescendants = false keeps those children as
                            // separate semantic nodes.
                            testTagsAsResourceId = true
                        },
                enabled = enabled,
            ) {
                // Every remaining field is forwarded unchanged, with onSelect renamed to
                // onTeaserSelected.
                HomeContentScreenBody(
                    homeScreenState = homeScreenState,
                    navigator = navigator,
                    viewCache = viewCache,
                    destination = destination,
                    color = color,
                    onRefresh = onRefresh,
                    onTeaserSelected = onSelect,
                    itemContent = itemContent,
                    header = header,
                    footer = footer,
                    topBar = topBar,
                    playerState = playerState,
                    listState = listState,
                    windowType = windowType,
                )
            }
            // Composed as a sibling of the refresh container rather than inside it, so it sits
            // outside the pull-refresh content.
            sideEffect()
        }
    }
}

/*
 * Shows the Discover tab by collecting a HomeViewModel's state, created for
 * ContentDestination.Discover, and turning it into a pull-to-refresh list. DiscoverScreen holds
 * the view model, the shared LazyListState, the lifecycle effects and the remembered callbacks,
 * then hands them to DiscoverContent. DiscoverContent wraps everything in a pull-to-refresh whose
 * refreshing flag comes from the state. DiscoverScreenBody chooses what to show by the state's
 * type and, for content, flattens the items into teasers for DiscoverScreenContent. discoverScreen
 * registers the route and sets the status bar style when the destination is entered.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppPullRefresh
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.TabScrollToTopHandler
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenState
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.ui.home.state.isRefreshing

@Composable
fun DiscoverScreen(
    navigator: HomeScreenNavigator,
    model: HomeViewModel = hiltViewModel<HomeViewModel, HomeViewModel.Factory>(
        creationCallback = { factory -> factory.create(ContentDestination.Discover) },
    ),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // updates pause while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Created here and passed down, so the scroll-to-top logic below and the list further down act
    // on the same scroll position.
    val listState = rememberLazyListState()
    val owner = LocalLifecycleOwner.current

    // Runs on every resume (the view model tells the subscription toast which screen is shown);
    // the pause callback is empty.
    LifecycleResumeEffect(Unit, effects = ResumeEffectHandler(model))
    // Sends a screen view on each ON_RESUME. Keyed on Unit, so the owner is captured once; the
    // observer is removed on dispose so a later re-entry does not leave a second one.
    DisposableEffect(Unit, effect = ScreenViewDisposableEffect(owner, model))
    PlaceholderNavigation(model.placeholderNavigate, navigator)
    // Restarts for each new state. If a refresh is running while the list is scrolled down, the
    // list jumps to item 0 so new content is seen from the top. At the top already, nothing
    // happens.
    LaunchedEffect(uiState) {
        if (listState.canScrollBackward && uiState.isRefreshing()) listState.scrollToItem(0)
    }
    // The handler returns whether it acted. At the top it returns false and sends no Refresh. When
    // scrolled it jumps to item 0 first, then requests a refresh, and returns true.
    TabScrollToTopHandler {
        val wasScrolled = listState.canScrollBackward
        if (wasScrolled) {
            listState.scrollToItem(0)
            model.onEvent(HomeScreenEvent.Refresh)
        }
        wasScrolled
    }

    // Remembering the method reference keeps the same function instance across recompositions, so
    // children taking onEvent are not handed a new lambda each time.
    val onEvent = remember(model) { model::onEvent }
    // Rebuilt only when the model or navigator instance changes.
    val onTeaserClick = remember(model, navigator) { TeaserClickHandler(model, navigator) }
    // Both callbacks wrap the same model and differ only by the integer argument. The cast
    // compiles for any object but succeeds at runtime only if DiscoverActions is a () -> Unit.
    val onEndMessageShown = remember(model) { DiscoverActions(model, 0) as () -> Unit }
    val onItemChanged = remember(model) { DiscoverActions(model, 1) as () -> Unit }
    // The window width class is read again on each recomposition, so a resize or rotation reaches
    // the body without extra state.
    DiscoverContent(
        uiState, navigator, onEvent, onTeaserClick, onEndMessageShown, onItemChanged, listState, getAppWindowSize().widthInfo,
    )
}

/**
 * Works only from its parameters and never touches the view model, so it can be composed with any
 * state and callbacks.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscoverContent(
    uiState: HomeScreenState,
    navigator: HomeScreenNavigator,
    onEvent: (HomeScreenEvent) -> Unit,
    onTeaserClick: (ContentDataUiModel.Teaser, Boolean) -> Unit,
    onEndMessageShown: () -> Unit,
    onItemChanged: () -> Unit,
    listState: LazyListState,
    widthInfo: WindowType,
) {
    Screen(
        content = {
            // The refresh callback is rebuilt only when onEvent changes, so the pull state gets the
            // same instance across recompositions.
            val onRefresh = remember(onEvent) { DiscoverActions(onEvent, 2) as () -> Unit }
            val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing(), onRefresh)
            AppPullRefresh(
                pullRefreshState,
                uiState.isRefreshing(),
                Modifier.fillMaxSize().semantics(properties = UiCallbacks(12)),
            ) {
                // The parameters are renamed here: onEndMessageShown becomes primaryCallback,
                // onItemChanged becomes secondaryCallback, onEvent becomes onItemClick and
                // onTeaserClick becomes onItemAction.
                DiscoverScreenBody(
                    listState, widthInfo, navigator, uiState, onEndMessageShown, onItemChanged, onEvent, onTeaserClick,
                )
            }
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DiscoverScreenBody(
    listState: LazyListState,
    windowType: WindowType,
    navigator: HomeScreenNavigator,
    state: HomeScreenState,
    primaryCallback: () -> Unit,
    secondaryCallback: () -> Unit,
    onItemClick: (HomeScreenEvent) -> Unit,
    onItemAction: (ContentDataUiModel.Teaser, Boolean) -> Unit,
) {
    // Content shows the list and top bar, Loading shows a skeleton and Error a scrollable
    // full-size error. Any other state composes nothing.
    when (state) {
        is HomeScreenState.Content -> {
            // Flatten the content into its teasers, including those nested in groups
            val teasers = remember(state.data) {
                // Only one level of nesting is opened, and only Teaser items are kept. For
                // example, [Teaser A, Group[Teaser B, X], TeaserGroup[Teaser C], Y] becomes [A, B,
                // C]. The list is rebuilt only when state.data changes.
                buildList {
                    for (model in state.data) {
                        when (model) {
                            is ContentDataUiModel.Teaser -> add(model)
                            is ContentDataUiModel.Group ->
                                addAll(model.items.filterIsInstance<ContentDataUiModel.Teaser>())
                            is ContentDataUiModel.TeaserGroup ->
                                addAll(model.items.filterIsInstance<ContentDataUiModel.Teaser>())
                            else -> {}
                        }
                    }
                }
            }
            // Kept as one handler until either callback instance changes.
            val onItemEvent = remember(onItemAction, onItemClick) {
                ContentCommandHandler(onItemClick, onItemAction)
            }
            DiscoverScreenContent(
                teasers,
                windowType,
                listState,
                onItemEvent,
                primaryCallback,
                secondaryCallback,
            )
            // Composed after the list in the same content block. The colors are passed by position
            // in TopAppBarColors' constructor order, and each one is either transparent or
            // DARK_COLOR_WHITE.
            DefaultAppTopBar(
                navigator,
                iconRes = R.drawable.ic_stern_logo,
                colors = TopAppBarColors(
                    Color.Transparent,
                    Color.Transparent,
                    DARK_COLOR_WHITE,
                    Color.Transparent,
                    DARK_COLOR_WHITE,
                    Color.Transparent,
                ),
                navigationContent = { SettingsIconContent(navigator)(this) },
            )
        }

        HomeScreenState.Loading -> DiscoverScreenSkeleton()

        is HomeScreenState.Error -> GeneralError(
            Modifier
                .fillMaxSize()
                .background(AppTheme.sternColorsPalette.bgSubtle)
                .verticalScroll(rememberScrollState()),
        )

        else -> {}
    }
}

fun NavGraphBuilder.discoverScreen(navigator: HomeScreenNavigator, navController: NavController) {
    composable<ContentDestination.Discover> {
        val themeSwitcher = LocalAppThemeSwitcher.current
        // Keyed on Unit, so it runs once each time this destination enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { themeSwitcher.setStatusBarStyle(true) }

        // Relies on the default model argument, so hiltViewModel scopes the view model to this
        // destination's back stack entry.
        DiscoverScreen(navigator = navigator)
    }
}

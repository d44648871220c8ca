package de.obvovan.stern.ui.discover

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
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
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()
    val owner = LocalLifecycleOwner.current

    // This runs on every resume, not just the first composition. The pause callback is empty, so
    // the selection is never cleared here.
    LifecycleResumeEffect(Unit) {
        model.setIsSelected(true)
        onPauseOrDispose { }
    }
    // The observer is keyed on Unit, so the owner is captured once. It is removed on dispose so a
    // later re-entry does not leave a second observer that commits twice on ON_STOP.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) model.commitTrackingSessionToHistory()
        }
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
    PlaceholderNavigation(model.placeholderNavigate, navigator)
    // This re-runs on every uiState change but only jumps to the top while a refresh is in
    // progress and the list is scrolled.
    LaunchedEffect(uiState) {
        if (listState.canScrollBackward && uiState.isRefreshing()) listState.scrollToItem(0)
    }
    // The lambda returns whether the tap was consumed. When the list is already at the top it
    // returns false and no refresh is sent.
    TabScrollToTopHandler {
        val wasScrolled = listState.canScrollBackward
        if (wasScrolled) {
            listState.scrollToItem(0)
            model.onEvent(HomeScreenEvent.Refresh)
        }
        wasScrolled
    }

    // These are remembered so the same instances are passed down across recompositions while their
    // keys are unchanged.
    val onEvent = remember(model) { model::onEvent }
    val onTeaserClick = remember(model, navigator) {
        { route: Route?, cms: CmsContentDTO? ->
            model.markTeaserAsRead(cms)
            navigator.onContentClick(route, null)
        }
    }
    val onRefresh = remember(model) {
        { model.onEvent(HomeScreenEvent.Refresh) }
    }
    val onRetry = remember(model) {
        { model.retry() }
    }
    DiscoverContent(
        uiState, navigator, onEvent, onTeaserClick, onRefresh, onRetry, listState, getAppWindowSize().widthInfo,
    )
}

@Composable
fun DiscoverContent(
    uiState: HomeScreenState,
    navigator: HomeScreenNavigator,
    onEvent: (HomeScreenEvent) -> Unit,
    onTeaserClick: (Route?, CmsContentDTO?) -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    listState: LazyListState,
    widthInfo: WindowType,
) {
    Screen(
        content = {
            DiscoverScreenContent(
                listState = listState,
                widthInfo = widthInfo,
                uiState = uiState,
                navigator = navigator,
                onSettingsClick = navigator::navigateSettingsScreen,
                onEvent = onEvent,
                onTeaserClick = onTeaserClick,
                onRefresh = onRefresh,
                onRetry = onRetry,
            )
        },
    )
}

fun NavGraphBuilder.discoverScreen(navigator: HomeScreenNavigator, navController: NavController) {
    composable<ContentDestination.Discover> {
        val themeSwitcher = LocalAppThemeSwitcher.current
        // This runs once each time the destination enters composition.
        LaunchedEffect(Unit) { themeSwitcher.setStatusBarStyle(true) }

        DiscoverScreen(navigator = navigator)
    }
}

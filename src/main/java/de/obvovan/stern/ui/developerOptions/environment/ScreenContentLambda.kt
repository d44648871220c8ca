package de.obvovan.stern.ui.developerOptions.environment

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.developerOptions.environment.state.EnvironmentScreenState
import de.obvovan.stern.ui.webview.screen.WebViewLoadingContent
import de.obvovan.stern.ui.webview.state.WebViewState
import de.obvovan.stern.ui.webview.state.WebViewViewModel

/**
 * Content of the environment screen: the list of environments once they are loaded and,
 * while [isBottomSheetShown] is set, the bottom sheet.
 */
@Composable
internal fun BoxScope.EnvironmentScreenContent(
    environmentScreenState: EnvironmentScreenState,
    environments: List<*>,
    onEnvironmentClick: Function2<*, *, *>,
    onCancelClick: () -> Unit,
    isBottomSheetShown: MutableState<Boolean>,
) {
    // The list appears only in the loaded state. Every other state renders nothing here.
    if (environmentScreenState is EnvironmentScreenState.EnvironmentLoaded) {
        LazyColumn {
            // Items get the mutable sheet flag along with the click handler, so they can open the
            // sheet below.
            environmentItems(environments, environmentScreenState, onEnvironmentClick, isBottomSheetShown)
        }
    }

    // This does not depend on the load state, so the sheet shows over any state while the flag is
    // true.
    if (isBottomSheetShown.value) {
        EnvironmentBottomSheet({ onCancelClick() })
    }
}

/**
 * Content of the web view screen: a full-size surface in the default background colour that
 * takes part in nested scrolling with the hosting view.
 */
@Composable
internal fun BoxScope.WebViewScreenContent(
    state: State<Boolean>,
    show: State<Boolean>,
    viewCache: ViewCache,
    viewModel: WebViewViewModel,
    webViewState: WebViewState,
) {
    // The interop connection lets this surface join the scrolling of an enclosing view-based
    // parent.
    Surface(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .fillMaxSize(),
        color = AppTheme.sternColorsPalette.bgDefault,
    ) {
        WebViewLoadingContent(state, show, viewCache, viewModel, webViewState)
    }
}

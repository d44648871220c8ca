/*
 * Builds the web view destination of the navigation graph. On each composition it reads the theme
 * switcher, makes a view cache tied to the back-stack entry, gets an assisted-injected view model
 * for that entry and cache, and passes both to WebViewScreen with a back handler. The cache is
 * created before the view model because the factory needs it. remember keeps the same cache across
 * recompositions, so the view model and the screen share it.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry

import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.webview.state.WebViewViewModel

internal class WebViewDestinationContent(
    private val placeholderNavigator: PlaceholderNavigator,
    private val onNavigate: (String) -> Unit,
    private val viewCacheFactory: ViewCacheFactory,
    private val basicNavigator: BasicNavigator,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val themeSwitcher = LocalAppThemeSwitcher.current
        // Keyed on Unit, the effect runs once when the destination enters composition, not on each
        // recomposition.
        LaunchedEffect(Unit) {
            webViewScreenEffect(themeSwitcher)
        }

        val viewCache = remember { viewCacheFactory.create(backStackEntry) }
        val viewModel = hiltViewModel<WebViewViewModel, WebViewViewModel.Factory>(
            key = null,
            creationCallback = { factory: WebViewViewModel.Factory ->
                factory.create(backStackEntry, viewCache)
            },
        )

        WebViewScreen(
            placeholderNavigator = placeholderNavigator,
            onNavigate = onNavigate,
            viewCache = viewCache,
            viewModel = viewModel,
        ) {
            // Back presses go to the view model along with the navigator, in place of default back
            // navigation.
            BackHandler { viewModel.onBackPressed(basicNavigator) }
        }
    }
}

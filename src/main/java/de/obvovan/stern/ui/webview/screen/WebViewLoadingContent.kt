/*
 * Draws the web view screen for the current state, with a loading badge over it. A Box anchored at
 * top start holds the screen, drawn only once the screen state is non-null. While isLoading is
 * true, the Box also holds a 40 dp shadowed circle pinned to top center with a small spinner
 * inside. Both values are read from State objects during composition, so a change to either
 * recomposes this content. The view model is passed as the screen's web client callbacks, so the
 * cast throws if the view model does not implement that interface.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import de.obvovan.stern.ui.common.components.webview.WebClientCallbacks
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.webview.state.WebScreenState
import de.obvovan.stern.ui.webview.state.WebViewState
import de.obvovan.stern.ui.webview.state.WebViewViewModel

internal class WebViewLoadingContent(
    private val screenState: State<WebScreenState?>,
    private val isLoading: State<Boolean>,
    private val viewCache: ViewCache,
    private val viewModel: WebViewViewModel,
    private val webViewState: WebViewState,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            screenState.value?.let {
                WebViewScreen(
                    state = it,
                    viewCache = viewCache,
                    webClientCallbacks = viewModel as WebClientCallbacks,
                    webViewState = webViewState,
                )
            }

            // Declared after the screen, so the badge is drawn on top of it.
            if (isLoading.value) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .shadow(
                            elevation = 6.dp,
                            shape = CircleShape,
                            clip = true,
                        )
                        .background(
                            color = AppTheme.sternColorsPalette.bgDefault,
                            shape = CircleShape,
                        )
                        .align(Alignment.TopCenter),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // A 16 dp spinner centred in the 40 dp circle leaves 12 dp of background on
                    // each side.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(16.dp)
                            .align(Alignment.Center),
                        color = AppTheme.sternColorsPalette.txtBrand500,
                        strokeWidth = 2.5.dp,
                    )
                }
            }
        }
    }
}

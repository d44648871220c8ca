/*
 * Shows a web page inside a padded, rounded, transparent dialog surface whose top bar has only a
 * close button that navigates up. The view model comes from a Hilt assisted factory, fed the
 * navigation arguments as a modal destination with no title. Its screen state is collected and
 * rendered either as the web view, with view-model handlers and navigator routes passed in, or as
 * a loading spinner.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.webview.state.WebScreenState
import de.obvovan.stern.ui.webview.state.WebViewScreenNavigator
import de.obvovan.stern.ui.webview.state.WebViewViewModel

@Composable
fun WebViewDialogScreen(
    navArgs: WebViewScreenNavArgs,
    webViewScreenNavigator: WebViewScreenNavigator,
    viewModel: WebViewViewModel = hiltViewModel<WebViewViewModel, WebViewViewModel.Factory>(creationCallback = { factory ->
        factory.create(WebViewDestination.Modal(navArgs.linkUrl, navArgs.showControlOptions, navArgs.email, title = null))
    }),
) {
    // The surface color is transparent and the dimensions come from the theme, so only the inner
    // content paints a background.
    Surface(
        modifier = Modifier
            .padding(vertical = AppTheme.dimensions.space60)
            .fillMaxWidth(),
        shape = RoundedCornerShape(AppTheme.dimensions.space30),
        color = Color.Transparent
    ) {
        Screen(
            topBar = {
                AppTopAppBar(
                    actions = {
                        AppTopAppBarDefaults.CloseIconButton({ webViewScreenNavigator.navigateUp() })
                    }
                )
            }
        ) {
            // Collection pauses while the lifecycle is below STARTED, so the web view is not
            // recomposed while the dialog is hidden.
            val screenState by viewModel.screenState.collectAsStateWithLifecycle()
            // Copying the delegated value into a local val lets the Data branch smart-cast it,
            // which a delegated property cannot do directly.
            when (val state = screenState) {
                is WebScreenState.Data -> WebViewScreen(
                    navArgs = navArgs,
                    screenState = state,
                    onMigrateUser = viewModel::migrateUser,
                    parseCookies = viewModel::parseCookies,
                    navigateToResetPasswordScreen = webViewScreenNavigator::navigateToResetPasswordDialogScreen,
                    urlHandler = viewModel::urlHandler,
                    webViewResultBackNavigator = webViewScreenNavigator,
                    navigateUp = webViewScreenNavigator::navigateUp
                )

                // While loading, the spinner sits centred horizontally at the top, over the
                // default background, with 16dp of padding.
                WebScreenState.Loading -> Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.sternColorsPalette.bgDefault)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

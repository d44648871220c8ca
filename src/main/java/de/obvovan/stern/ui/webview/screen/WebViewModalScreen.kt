/*
 * Shows a web page as a modal screen, with a top bar holding a close button above content driven
 * by the view model's screen state. The default view model comes from a Hilt assisted factory that
 * turns the navigation arguments into a modal destination with no title. While the state is
 * Loading a spinner is shown. Once Data arrives, rendering passes to WebViewScreen along with the
 * view model's callbacks and the navigator's actions.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

/**
 * The creation callback copies linkUrl, showControlOptions and email from navArgs into
 * WebViewDestination.Modal, leaving title null, and the factory builds the view model from it.
 */
@Composable
fun WebViewModalScreen(
    navArgs: WebViewScreenNavArgs,
    webViewScreenNavigator: WebViewScreenNavigator,
    model: WebViewViewModel = hiltViewModel<WebViewViewModel, WebViewViewModel.Factory>(creationCallback = { factory ->
        factory.create(WebViewDestination.Modal(navArgs.linkUrl, navArgs.showControlOptions, navArgs.email, title = null))
    }),
) {
    // The close button calls navigateUp, the same action later passed as goToPreLogin, so both
    // leave the modal the same way.
    Screen(
        topBar = { AppTopAppBar(
            navigationButton = { AppTopAppBarDefaults.CloseIconButton(onClick = { webViewScreenNavigator.navigateUp() }) }
        ) },
        content = {
            val state by model.screenState.collectAsStateWithLifecycle()
            when (val state = state) {
                // The state is collected with lifecycle awareness. Rebinding it to a local val in
                // the when lets the Data branch hand a smart-cast state to WebViewScreen.
                WebScreenState.Loading -> Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(AppTheme.sternColorsPalette.bgDefault)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    CircularProgressIndicator()
                }

                is WebScreenState.Data -> WebViewScreen(
                    navArgs = navArgs,
                    state = state,
                    migrateUser = model::migrateUser,
                    parseCookies = model::parseCookies,
                    navigateToResetPassword = webViewScreenNavigator::navigateToResetPasswordScreen,
                    goToPreLogin = webViewScreenNavigator::navigateUp,
                    urlHandler = model::urlHandler,
                    webViewScreenNavigator = webViewScreenNavigator
                )
            }
        }
    )
}

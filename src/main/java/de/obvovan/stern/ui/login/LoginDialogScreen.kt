/*
 * Shows the login form as a dialog by handing the view model's state and callbacks to LoginScreen
 * inside a transparent, rounded surface. Two effects start once, on first composition, and collect
 * the view model's flows: error messages become short snackbars, and screen events become
 * navigator calls. The snackbar host state is created here and passed down, so what these effects
 * show appears inside LoginScreen.
 */
package de.obvovan.stern.ui.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.login.state.LoginScreenEvent
import de.obvovan.stern.ui.login.state.LoginScreenNavigator
import de.obvovan.stern.ui.login.state.LoginViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Dialog host for the login form: errors appear in a snackbar, and one-off events
 * go to the navigator.
 */
@Composable
fun LoginDialogScreen(
    navigator: LoginScreenNavigator,
    model: LoginViewModel = hiltViewModel(),
) {
    // Both flows are collected only while the lifecycle is at least started, so the form stops
    // taking updates in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val loginContentInfo by model.loginContentInfo.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // remember keeps one host across recompositions, so a snackbar that is showing or queued is
    // not lost when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }

    // With Unit as the key, this collector starts once and is not restarted on recomposition, and
    // collectLatest drops an older message still being shown when a newer one arrives.
    LaunchedEffect(Unit) {
        model.errorMessage.collectLatest { messageInfo ->
            // The message's text wins over its string resource
            (messageInfo.messageText ?: messageInfo.message?.let { context.getString(it) })?.let { msg ->
                snackbarHostState.currentSnackbarData?.dismiss()
                // The dismiss above makes a new message replace the one on screen instead of
                // queuing behind it; if a message has neither text nor resource, nothing is shown.
                snackbarHostState.showSnackbar(
                    message = msg,
                    actionLabel = messageInfo.actionLabel?.let { resId -> context.getString(resId) },
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }

    LaunchedEffect(Unit) {
        // This runs its own coroutine, so events keep reaching the navigator while a snackbar is
        // suspended.
        model.getEvent().collectLatest { event ->
            when (event) {
                is LoginScreenEvent.GoBack -> navigator.navigateUp()
                is LoginScreenEvent.NavigateUserToUrl -> {
                    navigator.navigateWebViewScreen(
                        event.url,
                        false,
                        DestinationType.Modal,
                        event.email
                    )

                }
            }
        }
    }

    val shape = RoundedCornerShape(AppTheme.dimensions.space30)
    // Vertical space only; the dialog stays full width.
    val modifier = Modifier
        .padding(
            vertical = AppTheme.dimensions.space60,
            horizontal = 0.dp,
        )
        .fillMaxWidth()
    Surface(
        modifier = modifier,
        shape = shape,
        color = Color.Transparent,
    ) {
        // The window type is fixed to Compact here, whatever the device's real window size.
        LoginScreen(
            stateLogin = uiState,
            onUsernameChange = model::onUsernameChanged,
            onPasswordChange = model::onPasswordChanged,
            onEvent = model::onEvent,
            navigator = navigator,
            loginContentInfo = loginContentInfo,
            windowType = WindowType.Compact,
            snackBarHostState = snackbarHostState,
        )
    }
}

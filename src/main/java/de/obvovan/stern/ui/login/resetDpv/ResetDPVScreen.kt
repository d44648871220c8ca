/*
 * Compose screen for choosing a new password: the stateful entry point collects the view model's
 * screen state and hands it, along with the model's callbacks, to a renderer that holds no state
 * of its own. The renderer wraps everything in Screen with a top bar whose up button calls
 * navigator.navigateUp, then draws one of three layouts chosen by state: a password form, an error
 * text or a spinner. Edits and the set-password click go back to the view model, which publishes a
 * new state that recomposes the screen.
 */
package de.obvovan.stern.ui.login.resetDpv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvScreenState
import de.obvovan.stern.ui.login.resetDpv.state.ResetDpvViewModel
import de.obvovan.stern.ui.login.resetDpv.state.ResetPasswordScreenNavigator
import styles.themeTextStyle

/**
 * Entry point for navigation. Pass a view model only to override the Hilt-provided one scoped to
 * the current navigation destination.
 */
@Composable
fun ResetDPVScreen(
    navigator: ResetPasswordScreenNavigator,
    model: ResetDpvViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // emitted in the background shows up when the screen resumes.
    val screenState: ResetDpvScreenState by model.screenState.collectAsStateWithLifecycle()

    // Only the height part of the window size is passed down, so the form adapts to available
    // height, not width.
    ResetPassword(
        state = screenState,
        onPasswordChange = model::onPasswordChanged,
        onConfirmPasswordChange = model::onConfirmPasswordChanged,
        onSetPasswordClick = model::migrateFinishUser,
        navigator = navigator,
        windowType = getAppWindowSize().heightInfo,
    )
}

/**
 * Stateless renderer: every value and action comes from parameters, so it can be driven by any
 * ResetDpvScreenState without a view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPassword(
    state: ResetDpvScreenState,
    onPasswordChange: (String) -> Unit,
    onConfirmPasswordChange: (String) -> Unit,
    onSetPasswordClick: () -> Unit,
    navigator: ResetPasswordScreenNavigator,
    windowType: WindowType,
) {
    Screen(
        topBar = {
            AppTopAppBar(
                navigationIcon = {
                    AppTopAppBarDefaults.UpIconButton(
                        { navigator.navigateUp() },
                        Modifier.size(AppTheme.dimensions.roundedButtonSize),
                    )
                },
            )
        },
    ) {
        val context = LocalContext.current
        // Any state other than Data, Error or Loading reaches the empty else branch and draws
        // nothing below the top bar.
        when (state) {
            is ResetDpvScreenState.Data -> {
                // Once the attempt completes, navigation to settings starts once from an effect,
                // while the form below is still composed in this pass.
                if (state.isLoginAttemptCompleted) {
                    // With the Unit key the effect starts once while this branch stays composed;
                    // it only relaunches if isLoginAttemptCompleted turns false and later true
                    // again.
                    LaunchedEffect(Unit) {
                        navigator.popUpToSettingsScreen()
                    }
                }

                // The Scaffold padding is applied before verticalScroll, so its insets stay fixed
                // around the scrolling area; imePadding comes after it, so the keyboard inset is
                // added inside the scrolled content.
                Scaffold { padding ->
                    Column(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(AppTheme.sternColorsPalette.bgSecondary)
                                .padding(padding)
                                .verticalScroll(rememberScrollState())
                                .imePadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // criteria carries the password compliance violations from the state, and
                        // isLoading is passed along with the current field values.
                        ResetPasswordComponent(
                            password = state.password,
                            confirmPassword = state.confirmPassword,
                            isLoading = state.isLoading,
                            onPasswordChange = { onPasswordChange(it) },
                            onConfirmPasswordChange = onConfirmPasswordChange,
                            onSetPasswordClick = onSetPasswordClick,
                            criteria = state.passwordComplianceViolations,
                            windowType = windowType,
                        )
                    }
                }
            }
            is ResetDpvScreenState.Error -> {
                // A throwable with a null message falls back to the generic loading-error string
                // resource, so the text is never empty for that case.
                val errorMessage =
                    state.error.message
                        ?: context.getString(R.string.general_error_loading_content)
                SimpleTextView(
                    errorMessage,
                    "errorResetDPVScreen",
                    Modifier.padding(vertical = AppTheme.dimensions.space02),
                    style = AppTheme.themeTextStyle(),
                )
            }
            // Loading is matched by equality rather than with is, so it must be a single object
            // instance.
            ResetDpvScreenState.Loading -> {
                // The spinner is centered horizontally and pinned to the top, inset by space20 on
                // every side.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(AppTheme.dimensions.space20)
                            .setTagAndId("loading"),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    CircularProgressIndicator()
                }
            }
            else -> {
            }
        }
    }
}

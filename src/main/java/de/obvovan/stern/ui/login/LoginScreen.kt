/*
 * Shows the sign-in screen: a stateful entry point collects the view model's UI state, content
 * info, one-shot events and error messages, then hands them to a stateless overload that draws the
 * top bar, snackbar host and username/password form. Events from the model become navigation
 * calls, and error messages become short snackbars, each replacing any snackbar already visible.
 * The outer box measures its own size so the form can fall back to a compact layout even when the
 * window class is wider. The inner overload copies the latest state into local remembered holders
 * and navigates up once the state reports a logged-in user.
 */
package de.obvovan.stern.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.obvovan.stern.functionality.common.LoginContentData
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.AppTopAppBar
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.components.StateSetter
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize
import de.obvovan.stern.ui.common.window.getCurrentLogicalWidthDp
import de.obvovan.stern.ui.home.CompactWidthCalculator
import de.obvovan.stern.ui.login.state.LoginScreenCommand
import de.obvovan.stern.ui.login.state.LoginScreenEvent
import de.obvovan.stern.ui.login.state.LoginScreenNavigator
import de.obvovan.stern.ui.login.state.LoginScreenState
import de.obvovan.stern.ui.login.state.LoginViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Stateful entry point that connects the view model to the navigator and passes callbacks to the
 * stateless overload as method references.
 */
@Composable
fun LoginScreen(navigator: LoginScreenNavigator, model: LoginViewModel = hiltViewModel()) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val loginContentInfo by model.loginContentInfo.collectAsStateWithLifecycle()

    // Keyed on Unit, so collection starts once while the screen is composed; with collectLatest, a
    // newer event cancels any handler still running for the previous one.
    LaunchedEffect(Unit) {
        model.getEvent().collectLatest { event ->
            when (event) {
                is LoginScreenEvent.NavigateUserToUrl ->
                    navigator.navigateWebViewScreen(
                        url = event.url,
                        showControl = false,
                        type = DestinationType.Details,
                        email = event.email,
                    )

                is LoginScreenEvent.GoBack -> navigator.navigateUp()
            }
        }
    }

    val densityInstance = LocalDensity.current
    val applicationWindowSize = getAppWindowSize()
    val windowInfo = applicationWindowSize.widthInfo
    // Seeded with the window width class of the first composition; the box below overwrites it on
    // every recomposition.
    val adaptiveWindowSize = remember { mutableStateOf(windowInfo) }
    val isAdaptiveWidthCompact = remember { mutableStateOf(false) }
    // Stays at zero until the first layout pass reports a real size through onSizeChanged.
    val rootSizeInfo: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) }
    val screenWidthDp = getCurrentLogicalWidthDp()
    val context = LocalContext.current
    val scaffoldState =
        remember { androidx.compose.material3.SnackbarHostState() }

    LaunchedEffect(Unit) {
        // The collection stops when the screen leaves composition, so messages emitted while it is
        // gone are not shown here.
        model.errorMessage.collectLatest { snackbarMessage ->
            val messageRes = snackbarMessage.message
            // Literal text wins over the resource id; if both are null, nothing is shown.
            val message = snackbarMessage.messageText
                ?: messageRes?.let { context.getString(it) }
            if (message != null) {
                // Dismissing first keeps a new message from waiting behind the old one, because
                // showSnackbar suspends until its snackbar closes, and collectLatest cancels that
                // wait when the next message arrives.
                scaffoldState.currentSnackbarData?.dismiss()
                val actionLabel = snackbarMessage.actionLabel?.let { context.getString(it) }
                scaffoldState.showSnackbar(
                    message = message,
                    actionLabel = actionLabel,
                    duration = SnackbarDuration.Short,
                )
            }
        }
    }

    // The measured root size is written into rootSizeInfo through StateSetter, and that value
    // feeds the compact check below.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged(remember { StateSetter(rootSizeInfo, 10) }),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the measured size, so the derived state is rebuilt whenever the root is
        // resized; the calculator reads the density, the logical width in dp and the size holder.
        val compact by remember(rootSizeInfo.value) {
            derivedStateOf(
                CompactWidthCalculator(
                    densityInstance,
                    screenWidthDp,
                    rootSizeInfo,
                    1,
                ),
            )
        }

        // The measured root size may force the compact layout regardless of the window width class.
        isAdaptiveWidthCompact.value = compact
        // For example, an Expanded window whose measured root is judged compact is laid out as
        // Compact; when compact is false, the window class passes through unchanged.
        adaptiveWindowSize.value =
            if (isAdaptiveWidthCompact.value) WindowType.Compact else windowInfo

        LoginScreen(
            stateLogin = state,
            onUsernameChange = model::onUsernameChanged,
            onPasswordChange = model::onPasswordChanged,
            onEvent = model::onEvent,
            navigator = navigator,
            loginContentInfo = loginContentInfo,
            windowType = adaptiveWindowSize.value,
            snackBarHostState = scaffoldState,
        )
    }
}

/**
 * Stateless overload that renders from the values it is given and reports user actions only
 * through the callbacks and the navigator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    stateLogin: LoginScreenState,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onEvent: (LoginScreenCommand) -> Unit,
    navigator: LoginScreenNavigator,
    loginContentInfo: LoginContentData,
    windowType: WindowType,
    snackBarHostState: SnackbarHostState,
) {
    Screen(
        topBar = {
            AppTopAppBar(
                title = stringResource(R.string.sign_in_navigation_bar_title),
                style = AppTheme.typography.factTypography.headlineMd,
                navigationIcon = {
                    AppTopAppBarDefaults.UpIconButton(
                        modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
                        onClick = navigator::navigateUp,
                    )
                },
            )
        },
        snackbarHost = { SnackbarHost(snackBarHostState) { snackbarData -> Snackbar(snackbarData) } },
        content = {
            val usernameState = rememberSaveable {
                // Saved across configuration changes, unlike the password holder below, which
                // survives only recomposition.
                mutableStateOf("")
            }

            val passwordState = remember {
                mutableStateOf(
                    value = "",
                )
            }

            val isLoading = remember {
                mutableStateOf(false)
            }

            val isButtonEnabled = remember {
                // Passed to the form as isSubmitting; the Content and Idle branches below only
                // ever set it to false.
                mutableStateOf(false)
            }

            Scaffold(
                content = { paddingValues ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppTheme.sternColorsPalette.bgDefault)
                            .padding(paddingValues)
                            .verticalScroll(rememberScrollState())
                            .imePadding(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // In the logged-in state the form is not drawn, and the effect navigates
                        // up once for as long as this branch stays composed.
                        if (stateLogin is LoginScreenState.LoggedIn) {
                            LaunchedEffect(Unit) { navigator.navigateUp() }
                        } else {
                            LoginPasswordComponent(
                                username = usernameState.value,
                                password = passwordState.value,
                                resetPasswordButtonName = loginContentInfo.resetPasswordButtonName,
                                isLoading = isLoading.value,
                                registerButtonLabel = loginContentInfo.registerHeadline,
                                isSubmitting = isButtonEnabled.value,
                                onUsernameChange = onUsernameChange,
                                onPasswordChange = onPasswordChange,
                                onResetPasswordClick = remember(onEvent) { { onEvent(LoginScreenCommand.NavigateToResetPassword) } },
                                onLoginClick = remember(onEvent) { { onEvent(LoginScreenCommand.DoLogin) } },
                                onRegistrationClick = remember(onEvent) { { onEvent(LoginScreenCommand.Register) } },
                                // The password field keeps its own show/hide toggle; the field and
                                // the reset link are always part of the form.
                                showResetPassword = true,
                                windowType = windowType,
                            )
                        }
                    }
                },
            )

            when (stateLogin) {
                is LoginScreenState.Content -> {
                    // These writes run during composition after the Scaffold has read the holders;
                    // changing a holder schedules a recomposition that then shows the model's
                    // username, password and loading flag.
                    isButtonEnabled.value = false
                    usernameState.value = stateLogin.username
                    passwordState.value = stateLogin.password
                    isLoading.value = stateLogin.isLoading
                }

                is LoginScreenState.LoggedIn -> {
                    // The password holder is left as it was, so only the username and loading flag
                    // follow the logged-in state.
                    usernameState.value = stateLogin.username
                    isLoading.value = stateLogin.isLoading
                }

                is LoginScreenState.Idle -> {
                    // Idle leaves the username, password and loading holders as they were.
                    isButtonEnabled.value = false
                }
            }
        },
    )
}

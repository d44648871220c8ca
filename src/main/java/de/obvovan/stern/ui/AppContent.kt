/*
 * Builds the app's root screen from the main view model's state. While loading it renders nothing,
 * and for a forced update it shows only the update screen. Otherwise it lays out a scaffold with
 * bottom navigation, a snackbar host and the content layout. Three launched effects turn state
 * into view model calls: sticky player visibility is reported as an overlay, dialog destinations
 * on the back stack interrupt the sticky player, and view model messages become snackbars or
 * dialog state. The sticky player is hidden before each interruption and shown again when it ends,
 * so those two events come in pairs.
 */
package de.obvovan.stern.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.FloatingWindow
import androidx.navigation.NavHostController
import de.obvovan.forceUpdate.ForceUpdateScreen
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.functionality.common.MessageType
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.AppBottomNavigation
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.ui.common.AppSnackBar
import de.obvovan.stern.ui.common.LocalTabScrollToTopDispatcher
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.AppThemeSwitcher
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.common.windowInsetsPaddingWithBottomScrim
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.mediaplayer.components.AudioController
import de.obvovan.stern.ui.mediaplayer.components.LocalAudioController
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.state.AppState
import de.obvovan.stern.ui.state.MainScreenEvents
import de.obvovan.stern.ui.state.MainViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
internal fun AppContent(
    navController: NavHostController,
    mainViewModel: MainViewModel,
    viewCacheFactory: ViewCacheFactory,
) {
    val screenState = mainViewModel.screenState.collectAsStateWithLifecycle()
    val stickyUiPlayerState = mainViewModel.stickyUiPlayerState.collectAsStateWithLifecycle()

    // These early returns come before every remember and effect below, so snackbar state,
    // navigator and message listeners only exist once the app has left the loading and update
    // states.
    if (screenState.value.appState == AppState.Initial.Loading) return
    if (screenState.value.appState == AppState.Data.UpdateApp) {
        ForceUpdateScreen()
        return
    }

    // Bottom padding reserved for the sticky player; it is handed to AppContentLayout as state and
    // reset to zero below whenever the player is hidden.
    val stickyPlayerPaddingState = remember { mutableStateOf(0.dp) }

    val hideBottomBar = LocalAppThemeSwitcher.current.isBottomBarHidden

    val snackbarHostState = remember { SnackbarHostState() }

    // Holds the latest DIALOG message, which AppContentLayout receives as its error dialog
    // message.
    val currentMessageState = remember { mutableStateOf<MessageInfo?>(null) }
    // The snackbar message currently in play, kept so its onReplaced callback can run when a newer
    // snackbar message arrives; it is cleared once the snackbar is dismissed or its action runs.
    val currentSnackbarMessageInfo = remember { mutableStateOf<MessageInfo?>(null) }
    val context = LocalContext.current

    val appNavigator = remember { RootNavigator(navController, MainScreenActionLambda(mainViewModel, 1)) }
    val appMessageProvider = remember { AppMessageMediator() }

    val currentAppThemeSwitcher = LocalAppThemeSwitcher.current
    // Recomputed only when the switcher's edge-to-edge style changes: black when that style asks
    // for a dark navigation bar, otherwise null, and the result goes to the scaffold's bottom
    // scrim modifier.
    val edgeToEdgeStyle = remember {
        derivedStateOf {
            val intVal = currentAppThemeSwitcher.edgeToEdgeStyle.intValue
            if (AppThemeSwitcher.hasDarkNavigationBar(intVal)) {
                Color.Black
            } else {
                null
            }
        }
    }

    val tabScrollToTopDispatcher = LocalTabScrollToTopDispatcher.current
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // Reset the sticky player padding when hidden and report whether the sticky player is showing
    LaunchedEffect(
        stickyUiPlayerState.value.isVisible,
        stickyUiPlayerState.value.mediaState is StickyMediaState.Available
    ) {
        // The effect is keyed on visibility and on whether media is Available, so it reruns only
        // when either flips. The sticky player counts as a shown overlay only when it is visible
        // and also has Available media.
        if (!stickyUiPlayerState.value.isVisible) {
            stickyPlayerPaddingState.value = 0.dp
        }
        mainViewModel.onDialogVisibilityChanged(
            stickyUiPlayerState.value.isVisible &&
                stickyUiPlayerState.value.mediaState is StickyMediaState.Available,
            owner = SubscriptionToastService.OVERLAY_STICKY_PLAYER
        )
    }

    // Listen for back stack changes to detect dialog destinations
    LaunchedEffect(Unit) {
        // Every back stack change maps to whether the top destination is a floating window such as
        // a dialog. Because of distinctUntilChanged, the hide and show pair fires only when
        // switching between dialog and screen, not on each navigation.
        navController.currentBackStackEntryFlow
            .map { entry -> entry.destination is FloatingWindow } // Check if destination is a dialog (overlay)
            .distinctUntilChanged() // Only emit when the state changes
            .collectLatest { hasOverlay ->
                if (hasOverlay) {
                    // Hide sticky player when dialog is visible
                    mainViewModel.onEvent(MainScreenEvents.HideStickyPlayerBeforeInterruption)
                    mainViewModel.onDialogVisibilityChanged(true, owner = SubscriptionToastService.OVERLAY_OWNER_DIALOG)
                } else {
                    // Show sticky player when dialog is hidden
                    mainViewModel.onEvent(MainScreenEvents.ShowStickyPlayerAfterInterruption)
                    mainViewModel.onDialogVisibilityChanged(false, owner = SubscriptionToastService.OVERLAY_OWNER_DIALOG)
                }
            }
    }

    LaunchedEffect(mainViewModel) {
        // collectLatest cancels the handling of an older message when a new one arrives, which
        // also cancels a pending showSnackbar; the catch below restores the sticky player before
        // rethrowing, so hide and show stay balanced.
        mainViewModel.messages.collectLatest {
            when (it.type) {
                is MessageType.SnackBar -> {
                    val oldInfo = currentSnackbarMessageInfo.value
                    // The previous snackbar message learns it was replaced before the new one
                    // takes its place, even if the new one is not shown in the end.
                    oldInfo?.onReplaced?.invoke()
                    currentSnackbarMessageInfo.value = it

                    // Literal text wins over a string resource id. If both are null nothing is
                    // shown, but the new message has already replaced the previous one above.
                    val message = it.messageText ?: it.message?.let { id -> context.getString(id) }
                    if (message == null) return@collectLatest
                    val actionLabel = it.actionLabel?.let { label -> context.getString(label) }

                    // The mediator gets the first chance at the message; when it reports it
                    // handled it, no snackbar appears and the sticky player is left untouched.
                    val wasHandled = appMessageProvider.showMessage(message, actionLabel)
                    if (wasHandled) return@collectLatest

                    mainViewModel.onEvent(MainScreenEvents.HideStickyPlayerBeforeInterruption)

                    // hide old snackbar if showing with indefinitely duration
                    snackbarHostState.currentSnackbarData?.dismiss()
                    // A cancellation here means a newer message or leaving the composition cut the
                    // snackbar short. The sticky player is shown again and the cancellation is
                    // rethrown so the coroutine still ends.
                    val snackbarResult = try {
                        snackbarHostState.showSnackbar(
                            message = message,
                            actionLabel = actionLabel,
                            duration = when (it.indefiniteDuration) {
                                true -> SnackbarDuration.Indefinite
                                false -> SnackbarDuration.Short
                            }
                        )
                    } catch (e: CancellationException) {
                        mainViewModel.onEvent(MainScreenEvents.ShowStickyPlayerAfterInterruption)
                        throw e
                    }
                    // Both results clear the current message and bring the sticky player back;
                    // only ActionPerformed also runs the message's onAction, after the player is
                    // restored.
                    when (snackbarResult) {
                        SnackbarResult.ActionPerformed -> {
                            currentSnackbarMessageInfo.value = null
                            mainViewModel.onEvent(MainScreenEvents.ShowStickyPlayerAfterInterruption)
                            it.onAction?.invoke()
                        }

                        SnackbarResult.Dismissed -> {
                            currentSnackbarMessageInfo.value = null
                            mainViewModel.onEvent(MainScreenEvents.ShowStickyPlayerAfterInterruption)
                        }
                    }
                }

                is MessageType.DIALOG -> {
                    // Dialog messages only set state here; they neither hide the sticky player nor
                    // call onReplaced.
                    currentMessageState.value = it
                }
            }
        }
    }

    // The scaffold pads only for the bottom system bar, drawing a scrim there, and zero
    // contentWindowInsets leaves any other inset handling to the content.
    Scaffold(
        modifier = Modifier.windowInsetsPaddingWithBottomScrim(
            WindowInsets.systemBars.only(WindowInsetsSides.Bottom),
            isSystemInDarkTheme(),
            edgeToEdgeStyle.value
        ),
        bottomBar = {
            if (!hideBottomBar.value) {
                Column {
                    Spacer(
                        Modifier
                            .fillMaxWidth()
                            .height(0.5.dp)
                            .background(Color.LightGray.copy(alpha = 0.5f)),
                    )
                    // Rebuilt only when one of its inputs changes.
                    val onTabClick = remember(navController, coroutineScope, tabScrollToTopDispatcher) {
                        BottomBarClickHandler(navController, coroutineScope, tabScrollToTopDispatcher)
                    }
                    AppBottomNavigation(navController, onTabClick)
                }
            }
        },
        snackbarHost = {
            // imePadding lets the snackbar rise above the soft keyboard.
            SnackbarHost(snackbarHostState) { data ->
                AppSnackBar(
                    data.visuals.message,
                    Modifier.imePadding(),
                    actionLabel = data.visuals.actionLabel,
                    onClick = data::performAction,
                )
            }
        },
        containerColor = AppTheme.sternColorsPalette.bgSecondary,
        contentWindowInsets = WindowInsets(0.dp),
    ) { padding ->
        // The in-article audio players show and steer the audio the sticky player holds.
        val audioController = AudioController(
            active = stickyUiPlayerState.value.mediaState as? StickyMediaState.Available,
            togglePlayPause = { mainViewModel.onEvent(MainScreenEvents.TogglePauseResume) },
            seekTo = { mainViewModel.onEvent(MainScreenEvents.SeekTo(it)) },
            selectSpeed = { mainViewModel.onEvent(MainScreenEvents.UpdatePlaybackSpeed(it.value.toString())) },
        )
        // Audio controls inside the content reach this controller through LocalAudioController.
        // Its active media is null unless the sticky player holds Available media, and a chosen
        // speed is passed on as the string form of its value.
        CompositionLocalProvider(LocalAudioController provides audioController) {
            // The mutable states themselves are passed rather than their values, so the layout
            // reads the current dialog message, padding and player state at the point of use.
            AppContentLayout(
                viewModel = mainViewModel,
                rootNavigator = appNavigator,
                navHostController = navController,
                context = context,
                errorDialogMessage = currentMessageState,
                stickyPlayerPadding = stickyPlayerPaddingState,
                appMessageMediator = appMessageProvider,
                viewCacheFactory = viewCacheFactory,
                mediaState = stickyUiPlayerState,
                density = density,
                innerPadding = padding,
            )
        }
    }
}

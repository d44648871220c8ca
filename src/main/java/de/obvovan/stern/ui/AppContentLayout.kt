/*
 * Builds the app's main content: a full-size box holding the navigation host and, when sticky
 * media is available, a collapsed audio player pinned to the bottom. The player's measured height
 * is written into stickyPlayerPadding, which is then provided to the screens through
 * LocalStickyPlayerPadding so they can leave that space free. A one-time effect collects deep
 * links from the view model and routes each one either to the nav controller or back to the view
 * model. While errorDialogMessage holds a message, an alert dialog shows it, and the view model is
 * told a warning-dialog overlay is visible until the dialog leaves composition.
 */
package de.obvovan.stern.ui

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController

import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.navigation.compose.NavHost
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.ChildGraph
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.navigation.buildMainNavigation
import de.obvovan.stern.navigation.navigate
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppAlertDialog
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.service.SubscriptionToastService
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.CollapsedAudioPlayer
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.mediaplayer.components.model.StickyUiPlayerState
import de.obvovan.stern.ui.state.MainViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AppContentLayout(
    viewModel: MainViewModel,
    rootNavigator: RootNavigator,
    navHostController: NavHostController,
    context: Context,
    errorDialogMessage: MutableState<MessageInfo?>,
    stickyPlayerPadding: MutableState<Dp>,
    appMessageMediator: AppMessageMediator,
    viewCacheFactory: ViewCacheFactory,
    mediaState: State<StickyUiPlayerState>,
    density: Density,
    innerPadding: PaddingValues
) {
    // innerPadding is applied once here, so both the nav host and the pinned player sit inside it.
    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        // Reading stickyPlayerPadding.value here makes this provider recompose whenever the player
        // reports a new height, so the screens get the new padding.
        CompositionLocalProvider(LocalStickyPlayerPadding provides stickyPlayerPadding.value) {
            // The graph starts at the Home child graph, and buildMainNavigation fills in its
            // destinations.
            NavHost(navHostController, startDestination = ChildGraph.Home) {
                buildMainNavigation(
                    mainNavigator = rootNavigator,
                    navController = navHostController,
                    appMessageMediator = appMessageMediator,
                    viewCacheFactory = viewCacheFactory,
                )
            }

            // Null unless the sticky media is Available, which keeps the sticky player out of
            // composition.
            val available = mediaState.value.mediaState as? StickyMediaState.Available
            if (available != null) {
                // The collapsed player is always drawn with the palette from
                // ColorPalettes.stern(true), whatever palette surrounds it.
                CompositionLocalProvider(LocalSternColorsPalette provides ColorPalettes.stern(true)) {
                    // The click handlers are remembered by their inputs, so new handler objects
                    // are made only when those inputs change. The expand action is also keyed on
                    // available because it captures that state's background color.
                    CollapsedAudioPlayer(
                        mediaState = available,
                        isVisible = mediaState.value.isVisible,
                        onPlayPauseClick = remember(viewModel) { MainScreenActionLambda(viewModel, 0) },
                        onExpandClick = remember(viewModel, rootNavigator, available) {
                            ExpandStickyPlayerAction(viewModel, rootNavigator, available)
                        },
                        // The measured player height becomes the padding the screens keep free.
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .onGloballyPositioned {
                                // Converts the measured pixel height to Dp using the given
                                // density. For example, 168 px at density 2.625 gives 64 dp.
                                stickyPlayerPadding.value = with(density) { it.size.height.toDp() }
                            },
                    )
                }
            }
        }

        // Placeholder navigation is wired from viewModel.placeholderNavigate to the root
        // navigator, outside the sticky padding provider.
        PlaceholderNavigation(viewModel.placeholderNavigate, rootNavigator)

        // Keyed on Unit, the collection starts once when this layout enters composition and is
        // cancelled when it leaves. It is not restarted on recomposition, so it keeps the context,
        // controller and view model from the first composition.
        LaunchedEffect(key1 = Unit) {
            launchAppContentEffect(context, navHostController, viewModel)
        }

        // The effect is keyed on Unit and runs while a message is present. Changing from one
        // message to another keeps it running, and clearing the message disposes it, so the
        // warning owner's flag follows the dialog's whole lifetime.
        errorDialogMessage.value?.let { message ->
            DisposableEffect(Unit) {
                viewModel.onDialogVisibilityChanged(isVisible = true, owner = SubscriptionToastService.OVERLAY_OWNER_DIALOG_WARNING)
                onDispose {
                    viewModel.onDialogVisibilityChanged(isVisible = false, owner = SubscriptionToastService.OVERLAY_OWNER_DIALOG_WARNING)
                }
            }

            // The title falls back to empty without a title resource. The body prefers the literal
            // messageText, then the message resource, then empty. Confirming sets the state to
            // null, which removes the dialog and runs the dispose above.
            AppAlertDialog(
                title = message.messageTitle?.let { context.getString(it) } ?: "",
                message = message.messageText ?: message.message?.let { context.getString(it) } ?: "",
                dismissOnBackPress = true,
                confirmText = stringResource(R.string.generic_ok),
                onConfirm = { errorDialogMessage.value = null }
            )
        }
    }
}

/**
 * Deep links: navigation targets go straight to the nav controller, placeholders are handed back
 * to the view model.
 */
private suspend fun launchAppContentEffect(
    context: Context,
    navController: NavHostController,
    viewModel: MainViewModel,
) {
    // collectLatest cancels the handling of a target still in progress when a newer one arrives.
    viewModel.deeplink.collectLatest {
        when (it) {
            is MainViewModel.WrappedNavigationTarget.Navigation -> {
                it.value.navigate(
                    navController,
                    context,
                )
            }

            is MainViewModel.WrappedNavigationTarget.Placeholder -> {
                viewModel.navigateTo(it.value)
            }
        }
    }
}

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

import de.cyletra.player.basic.ui.components.LifecycleAndNavContent
import de.obvovan.stern.functionality.common.MessageInfo
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.AppAlertDialog
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigation
import de.obvovan.stern.ui.common.theme.LocalStickyPlayerPadding
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import de.obvovan.stern.ui.state.MainViewModel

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
    mediaState: State<StickyMediaState?>,
    density: Density,
    innerPadding: PaddingValues
) {
    Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
        // Reading value here recomposes the content whenever the sticky player padding changes.
        CompositionLocalProvider(LocalStickyPlayerPadding provides stickyPlayerPadding.value) {
            LifecycleAndNavContent(
                navHostController,
                rootNavigator,
                appMessageMediator,
                viewCacheFactory,
                mediaState,
                viewModel,
                this,
                density,
                stickyPlayerPadding
            )
        }

        PlaceholderNavigation(viewModel.placeholderNavigate, rootNavigator)

        // The Unit key runs this only once per time the layout enters composition, not on
        // recomposition.
        LaunchedEffect(key1 = Unit) {
            launchAppContentEffect(context, navHostController, viewModel)
        }

        // The dialog exists only while a message is set. Setting a different non-null message does
        // not restart the effect, because its key is Unit.
        errorDialogMessage.value?.let { message ->
            DisposableEffect(Unit) {
                // Visible and hidden are reported as a pair under one tag. Leaving composition,
                // including on confirm, reports hidden.
                viewModel.onDialogVisibilityChanged(isVisible = true, tag = "ErrorDialog")
                onDispose {
                    viewModel.onDialogVisibilityChanged(isVisible = false, tag = "ErrorDialog")
                }
            }

            // A missing title becomes an empty string. Literal message text wins over the resource
            // message, and an empty string is the last fallback.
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

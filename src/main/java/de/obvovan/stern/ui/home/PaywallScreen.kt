/*
 * Shows a paywall for a given PaidBarrierVariant, reached through the PaywallDestination.Detail
 * route. The route entry decodes the variant and passes it to the outer composable. That
 * composable builds a PaywallViewModel through its assisted factory and hands it to the inner
 * composable. The inner composable collects the paywall data state and the close events, and
 * routes content commands to the view model or the login callback. PaywallContent renders the
 * barrier when data is present, or a general error.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.ui.common.Screen
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.components.error.GeneralError
import de.obvovan.stern.ui.common.loading.refresh.UIState
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.PaywallViewModel
import de.obvovan.stern.ui.shared.ContentCommand
import de.obvovan.stern.ui.teasers.PaidBarrier
import de.obvovan.stern.utils.loading.ErrorReason
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PaywallScreen(
    navigator: BasicNavigator,
    loginClicked: (String) -> Unit,
    variant: PaidBarrierVariant
) {
    // The creation callback runs only when no PaywallViewModel exists yet for the current view
    // model store owner, so the variant is fixed at first creation.
    PaywallScreen(
        navigator = navigator,
        viewModel = hiltViewModel<PaywallViewModel, PaywallViewModel.Factory>(
            creationCallback = {
                it.create(variant)
            }
        ),
        loginClicked = loginClicked
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallScreen(
    navigator: BasicNavigator,
    viewModel: PaywallViewModel,
    loginClicked: (String) -> Unit
) {
    val paywallDataState = viewModel.paywallData.collectAsStateWithLifecycle()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; every close event pops the back stack.
    LaunchedEffect(Unit) {
            viewModel.closePaywallEvent.collectLatest {
                navigator.navigateBack()
            }
    }
    // Purchases go through the view model; the login link opens the login page (auth URL).
    val onCommand: (ContentCommand) -> Unit = remember(viewModel, loginClicked) {
        { command ->
            when (command) {
                is ContentCommand.PurchaseClicked -> viewModel.launchPurchaseFlow(
                    command.productId,
                    command.basePlanId,
                    command.itemName,
                    command.itemPrice,
                    command.introPrice,
                    command.currency,
                )
                // The state is read when the click happens, so the latest linkUrl is used; with no
                // data or a null linkUrl the click does nothing.
                ContentCommand.LoginClick ->
                    paywallDataState.value.valueOrNull?.linkUrl?.let(loginClicked)
                // Forwards the shown signal so the view model can react once the barrier is
                // displayed.
                ContentCommand.PaywallShown -> viewModel.onPaywallShown()
                else -> Unit
            }
        }
    }
    // The top bar gets the navigator so it can navigate back.
    Screen(
        topBar = { DefaultAppTopBar(navigator = navigator) },
        content = {
            PaywallContent(
                state = paywallDataState.value,
                onCommand = onCommand,
            )
        }
    )
}

@Composable
internal fun BoxScope.PaywallContent(
    state: UIState<ContentDataUiModel.PaidBarrier, ErrorReason>,
    onCommand: (ContentCommand) -> Unit,
) {
    // Data takes precedence over error, and a state with neither renders nothing.
    if (state.hasData) {
        // Only the first app product is shown, and layout always uses the compact window type; a
        // null canUserLogin still shows the register option.
        state.valueOrNull?.let { contentState ->
            PaidBarrier(
                paidBarrier = contentState.appProducts[0],
                withIntroduction = contentState.withIntroduction,
                standard = contentState.standard,
                showRegister = contentState.canUserLogin != false,
                windowType = WindowType.Compact,
                onCommand = onCommand,
                modifier = Modifier
                    .padding(horizontal = AppTheme.dimensions.compactHorizontalPadding)
                    .background(color = AppTheme.sternColorsPalette.bgDefault)
            )
        }
    } else if (state.isError) {
        // Placed at the top centre of the enclosing box, spanning its full width.
        GeneralError(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
        )
    }
}

/**
 * Adds the paywall route to the graph; popLoginScreen receives the URL chosen by the login click.
 */
fun NavGraphBuilder.paywallScreen(navigator: BasicNavigator, popLoginScreen: (String) -> Unit) {
    composable<PaywallDestination.Detail> {
        // Decodes the typed destination arguments from the back stack entry to obtain the variant.
        val destination = it.toRoute<PaywallDestination.Detail>()
        PaywallScreen(navigator = navigator, loginClicked = { returnUrl ->
            popLoginScreen(returnUrl)
        }, variant = destination.variant)
    }
}

/*
 * Composes one of two overlays chosen by an int kind, casting the three untyped constructor values
 * to whatever that branch needs each time it runs. The light-box branch routes dismiss, paywall
 * and link clicks to the home view model and navigator. The other branch builds a command handler
 * for PaywallContent. Values that don't match the kind throw ClassCastException during
 * composition.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBox
import de.obvovan.stern.ui.common.loading.refresh.UIState
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenEvent
import de.obvovan.stern.ui.home.state.HomeViewModel
import de.obvovan.stern.utils.loading.ErrorReason
import de.obvovan.stern.ui.home.state.LightBoxState
import de.obvovan.stern.ui.home.state.PaywallViewModel

/**
 * Overlay content: kind 0 shows the image light box of the home screen,
 * any other kind shows the paywall content inside the paywall screen's box.
 */
class HomeOverlayContent(
    private val kind: Int,
    private val viewModel: Any?,
    private val navigator: Any?,
    private val lightBoxState: Any?,
) {
    @Composable
    operator fun invoke(scope: Any) {
        // Only 0 selects the light box; every other value, negative ones included, takes the
        // paywall branch.
        if (kind == 0) {
            val homeVm = viewModel as HomeViewModel
            val homeNavigator = navigator as HomeScreenNavigator
            // Only MutableState is checked at runtime; the erased LightBoxState? argument is
            // checked only when value is read.
            @Suppress("UNCHECKED_CAST")
            val state = lightBoxState as MutableState<LightBoxState?>
            // A null light-box state still shows the light box, with no images, no paid limit and
            // start page 0.
            ImageLightBox(
                onDismiss = remember(homeVm) { { homeVm.closeLightBox() } },
                showPaywall = remember(homeNavigator) { { homeNavigator.navigateToPaywall() } },
                onLinkClicked = remember(homeVm) { { _: String, url: String -> homeVm.onEvent(HomeScreenEvent.ExternalUrlClicked(url)) } },
                images = state.value?.images ?: emptyList(),
                freePages = state.value?.galleryPaidLimit,
                indexSerializable = state.value?.startPage ?: 0,
            )
        } else {
            // Only this branch uses the scope, and it must be a BoxScope because PaywallContent is
            // called as a BoxScope extension.
            val boxScope = scope as BoxScope
            @Suppress("UNCHECKED_CAST")
            val stateFlow = viewModel as State<UIState<ContentDataUiModel.PaidBarrier, ErrorReason>>
            // Reading value during composition makes this overlay recompose whenever the UI state
            // changes.
            val value = stateFlow.value
            @Suppress("UNCHECKED_CAST")
            val navFn = navigator as (String) -> Unit
            val paywallVm = lightBoxState as PaywallViewModel
            // The command handler is rebuilt when the state, the navigation function or the paywall
            // view model changes.
            val onCommand = remember(stateFlow, navFn, paywallVm) { ContentCommandHandler(paywallVm, stateFlow, navFn) }
            boxScope.PaywallContent(
                state = value,
                onCommand = onCommand,
            )
        }
    }
}

/*
 * Maps `ContentCommand` values from the content UI onto paywall actions. Login opens the paid
 * barrier's link taken from the current UI state, and a purchase starts the view model's purchase
 * flow. Showing the paywall is reported to the view model, and any other command is ignored.
 */
package de.obvovan.stern.ui.home

import androidx.compose.runtime.State
import de.obvovan.stern.ui.common.loading.refresh.UIState
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.home.state.PaywallViewModel
import de.obvovan.stern.ui.shared.ContentCommand

internal class ContentCommandHandler(
    private val viewModel: PaywallViewModel,
    private val uiState: State<UIState<*, *>>,
    private val onOpenUrl: (String) -> Unit
) : (ContentCommand) -> Unit {
    override fun invoke(command: ContentCommand) {
        when (command) {
            // The state is read at click time, so the link comes from the latest value; a null
            // value or a null `linkUrl` opens nothing.
            ContentCommand.LoginClick -> {
                (uiState.value.valueOrNull as ContentDataUiModel.PaidBarrier?)?.linkUrl?.let { url ->
                    onOpenUrl(url)
                }
            }

            is ContentCommand.PurchaseClicked -> {
                // All six purchase fields are forwarded unchanged from the command to the view
                // model.
                viewModel.launchPurchaseFlow(
                    productId = command.productId,
                    basePlanId = command.basePlanId,
                    itemName = command.itemName,
                    itemPrice = command.itemPrice,
                    introPrice = command.introPrice,
                    currency = command.currency,
                )
            }
            ContentCommand.PaywallShown -> {
                viewModel.onPaywallShown()
            }
            else -> Unit
        }
    }
}

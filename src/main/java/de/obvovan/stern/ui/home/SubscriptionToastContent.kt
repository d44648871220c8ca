/*
 * Shows the subscription toast dialog for the toaster state's current content, with close and
 * call-to-action handlers built once per view model.
 */
package de.obvovan.stern.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.home.components.SubscriptionToasterState
import de.obvovan.stern.ui.home.state.HomeViewModel

class SubscriptionToastContent(
    private val viewModel: HomeViewModel,
    private val isCompact: Boolean,
    private val toasterState: State<SubscriptionToasterState>,
) {
    @Composable
    operator fun invoke() {
        // Reading value here recomposes the toast whenever the toaster state changes.
        val content = toasterState.value.content
        // Compact windows get no horizontal padding; all others get space30 on both sides.
        SubscriptionToastDialog(
            toast = content,
            onClose = remember(viewModel) { SubscriptionToasterActions(viewModel, 0) },
            onCtaClick = remember(viewModel) { SubscriptionToasterActions(viewModel, 1) },
            modifier = Modifier.padding(
                horizontal = if (isCompact) Dp(0f) else AppTheme.dimensions.space30,
            ),
        )
    }
}

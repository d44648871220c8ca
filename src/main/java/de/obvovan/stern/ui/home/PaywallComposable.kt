/*
 * Decodes the paywall detail route from the back stack entry and shows `PaywallScreen` for the
 * route's variant. The navigator and the close callback are passed through unchanged.
 */
package de.obvovan.stern.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.PaywallDestination

internal class PaywallComposable(
    private val navigator: BasicNavigator,
    private val onClose: (String?) -> Unit
) {
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        val paywall = entry.toRoute<PaywallDestination.Detail>()
        PaywallScreen(
            navigator,
            onClose,
            paywall.variant
        )
    }
}

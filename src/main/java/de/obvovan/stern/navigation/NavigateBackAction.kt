package de.obvovan.stern.navigation

import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Minimal action wrapper for navigating back.
 *
 * Constructor‐injected [HomeScreenNavigator] is stored privately
 *  and can be invoked like a no‐arg `() -> Unit`.
 */
class NavigateBackAction(private val navigator: HomeScreenNavigator) : () -> Unit {
    /**
     * Dismissing goes back on the home navigator, not on the dialog's nested controller.
     */
    override fun invoke() {
        navigator.navigateBack()
    }
}

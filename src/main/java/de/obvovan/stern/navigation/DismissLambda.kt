package de.obvovan.stern.navigation

import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/** Dismisses the modal by popping it off the navigation stack. */
internal class DismissLambda(private val homeNavigator: HomeScreenNavigator) : () -> Unit {
    /** Dismisses the modal by popping it off the navigation stack. */
    override fun invoke() = homeNavigator.navigateBack()
}

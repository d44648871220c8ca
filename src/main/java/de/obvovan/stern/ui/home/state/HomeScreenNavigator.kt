package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator

/**
 * Home is the root screen: canNavigateUp always reports false and navigateUp does nothing.
 */
interface HomeScreenNavigator : PlaceholderNavigator, BasicNavigator {
    override fun canNavigateUp(): Boolean = false

    override fun navigateUp() {
        // nothing to do
    }

    fun navigateTickarooContentScreen(url: String, tickarooConfig: TickarooConfig)

    /**
     * userInfo defaults to null, so callers can pop the login screen without passing a user.
     */
    fun popLoginScreen(userInfo: UserInfo? = null)

    /**
     * Opens the login page at [url] (from the paywall's login button).
     */
    fun navigateToLoginScreen(url: String)
}

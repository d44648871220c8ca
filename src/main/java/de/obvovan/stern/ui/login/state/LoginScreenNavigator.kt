/*
 * Lists the navigation operations the login screen needs, either going back or opening a web view.
 */
package de.obvovan.stern.ui.login.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

interface LoginScreenNavigator {
    fun navigateUp()
    /**
     * Callers may omit email, since it has a default.
     */
    fun navigateWebViewScreen(
        url: String,
        showControl: Boolean,
        type: DestinationType,
        email: String = "",
    )
}

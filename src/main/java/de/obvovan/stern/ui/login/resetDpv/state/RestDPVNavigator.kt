/*
 * Lets the screen go back or open a web view for a URL with a destination type.
 */
package de.obvovan.stern.ui.login.resetDpv.state

import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType

internal interface RestDPVNavigator {

    fun navigateUp()

    fun navigateWebViewScreen(
        url: String,
        showControl: Boolean,
        type: DestinationType,
        email: String = "",

        )
}

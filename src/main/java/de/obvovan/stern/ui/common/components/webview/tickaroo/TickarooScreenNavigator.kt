/*
 * Declares one navigation action, navigateUp, for implementers to provide.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

interface TickarooScreenNavigator {
    fun navigateUp()
}

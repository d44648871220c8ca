/*
 * Declares two navigation actions: pop up to settings, or go back.
 */
package de.obvovan.stern.ui.login.resetDpv.state

interface ResetPasswordScreenNavigator {
    fun popUpToSettingsScreen()

    fun navigateUp()
}

/*
 * Sends consent-screen navigation to the showConsentScreen callback given at construction, while
 * other navigation comes from CoreNavigator.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavController

class RootNavigator(
    navController: NavController,
    private val showConsentScreen: () -> Unit,
) : CoreNavigator(navController) {
    override fun navigateConsentScreen() {
        showConsentScreen()
    }
}

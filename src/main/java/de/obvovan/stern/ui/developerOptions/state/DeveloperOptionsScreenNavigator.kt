/*
 * Declares the developer options screen's navigation targets on top of BasicNavigator: one method
 * per sub screen, plus opening an article by id. Back and up are off by default, because both
 * checks return false and both moves do nothing.
 */
package de.obvovan.stern.ui.developerOptions.state

import de.obvovan.stern.ui.common.navigation.BasicNavigator

interface DeveloperOptionsScreenNavigator : BasicNavigator {

    override fun canNavigateBack(): Boolean = false
    override fun canNavigateUp(): Boolean = false
    override fun navigateBack() {}
    override fun navigateUp() {}

    fun navigateFirebaseScreen()
    fun navigateNetworkTrackingScreen()
    fun navigateCrashlyticsScreen()
    fun navigatePushScreen()
    fun navigateChangeEnvironmentScreen()
    fun navigateTypographyScreen()
    fun navigateContentScreen()
    fun navigateImageLoadingScreen()
    fun navigateRemoteConfigScreen()
    fun navigateArticleDetailScreen(id: String)
}

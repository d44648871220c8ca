/*
 * Maps each DeveloperOptionsScreenNavigator request to a NavController.navigate call with the
 * matching typed destination object. It keeps no state besides the controller. Every call pushes a
 * new back-stack entry with default options, so repeated calls stack duplicates.
 */
package de.obvovan.stern.ui.developerOptions

import androidx.navigation.NavController
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

/**
 * Every target must exist in the controller's graph. addDeveloperScreens adds the developer
 * routes, but ContentDestination.Article is not among them.
 */
class DeveloperOptionsNavigator(
    private val controller: NavController
) : DeveloperOptionsScreenNavigator{

    override fun navigateRemoteConfigScreen() {
        controller.navigate(DeveloperSettingsDestination.RemoteConfigScreen)
    }

    override fun navigateCrashlyticsScreen() {
        controller.navigate(DeveloperSettingsDestination.CrashlyticsScreen)
    }

    /**
     * Despite the method name, this opens ConsentScreen.
     */
    override fun navigateFirebaseScreen() {
        controller.navigate(DeveloperSettingsDestination.ConsentScreen)
    }

    override fun navigateNetworkTrackingScreen() {
        controller.navigate(DeveloperSettingsDestination.NetworkTrackingScreen)
    }

    override fun navigateImageLoadingScreen() {
        controller.navigate(DeveloperSettingsDestination.ImageLoadingScreen)
    }

    override fun navigateChangeEnvironmentScreen() {
        controller.navigate(DeveloperSettingsDestination.ChangeEnvironmentScreen)
    }

    override fun navigateContentScreen() {
        controller.navigate(DeveloperSettingsDestination.ContentScreen)
    }

    override fun navigatePushScreen() {
        controller.navigate(DeveloperSettingsDestination.PushScreen)
    }

    override fun navigateTypographyScreen() {
        controller.navigate(DeveloperSettingsDestination.TypographyScreen)
    }

    /**
     * The id is passed unchecked into the Article destination. This is the only method whose
     * target is outside DeveloperSettingsDestination.
     */
    override fun navigateArticleDetailScreen(id: String) {
        controller.navigate(ContentDestination.Article(id))
    }
}

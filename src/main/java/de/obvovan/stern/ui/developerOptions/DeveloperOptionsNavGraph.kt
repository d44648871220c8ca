/*
 * Registers the developer-settings screens on a NavGraphBuilder, with one typed composable route
 * for each DeveloperSettingsDestination. Only the Main and ContentScreen entries receive the
 * navigator passed in; every other entry is built from an integer alone. DeveloperOptionsNavigator
 * navigates to these same destination objects.
 */
package de.obvovan.stern.ui.developerOptions

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator

/**
 * Call this inside the NavHost builder whose NavController backs DeveloperOptionsNavigator,
 * because navigating to a destination missing from that graph throws.
 */
fun NavGraphBuilder.addDeveloperScreens(
    developerOptionsScreenNavigator : DeveloperOptionsScreenNavigator
){
    // The typed destinations show the same screens as the compose-destinations specs; their
    // content lambdas are DeveloperScreenLambda (screens that need the navigator) and
    // NavGraphScreenLambda.
    composable<DeveloperSettingsDestination.Main>(
        content = DeveloperScreenLambda(developerOptionsScreenNavigator, 0).content
    )
    // Each NavGraphScreenLambda index from 0 to 7 is used exactly once, in the order of these
    // routes.
    composable<DeveloperSettingsDestination.RemoteConfigScreen>(content = NavGraphScreenLambda(0).content)
    composable<DeveloperSettingsDestination.CrashlyticsScreen>(content = NavGraphScreenLambda(1).content)
    composable<DeveloperSettingsDestination.NetworkTrackingScreen>(content = NavGraphScreenLambda(2).content)
    composable<DeveloperSettingsDestination.ConsentScreen>(content = NavGraphScreenLambda(3).content)
    composable<DeveloperSettingsDestination.ImageLoadingScreen>(content = NavGraphScreenLambda(4).content)
    composable<DeveloperSettingsDestination.ChangeEnvironmentScreen>(content = NavGraphScreenLambda(5).content)
    // This is the second route that gets the navigator, with DeveloperScreenLambda index 1; Main
    // uses index 0.
    composable<DeveloperSettingsDestination.ContentScreen>(
        content = DeveloperScreenLambda(developerOptionsScreenNavigator, 1).content
    )
    composable<DeveloperSettingsDestination.PushScreen>(content = NavGraphScreenLambda(6).content)
    composable<DeveloperSettingsDestination.TypographyScreen>(content = NavGraphScreenLambda(7).content)
}

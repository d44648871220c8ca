/*
 * Fills a NavHost with the screens from addScreens, the day/night settings screen, the developer
 * screens and the audio player's detail route.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.addDeveloperScreens
import de.obvovan.stern.ui.home.dayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

internal fun NavGraphBuilder.NavHostBuilder(
    homeNavigator: ChildScreenNavigator,
    viewCacheFactory: ViewCacheFactory,
    navController: NavController,
    navigator: HomeScreenNavigator,
) {
    // homeNavigator is a ChildScreenNavigator but is passed where addScreens expects a
    // HomeScreenNavigator, so the child navigator must satisfy that type.
    addScreens(
        builder = this,
        homeNavigator = homeNavigator,
        navController = navController,
        viewCacheFactory = viewCacheFactory,
    )
    dayNightModeSettingsScreen(homeNavigator)
    addDeveloperScreens(homeNavigator)

    // This is the route that addDialogs uses to start the audio modal. The player receives
    // `navigator`, not homeNavigator.
    composable<OpulentAudioDestination.Detail> {
        OpulentAudioPlayer(mainNavigator = navigator)
    }
}

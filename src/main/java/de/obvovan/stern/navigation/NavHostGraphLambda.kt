/*
 * Registers the destinations of the modal's nested graph as a NavGraphBuilder receiver function,
 * so one instance can serve as a NavHost builder. Each call adds, in order, the shared screens,
 * the day/night mode settings screen, the developer screens and the OpulentAudioDestination.Detail
 * route.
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

internal class NavHostGraphLambda(
    private val childNavigator: ChildScreenNavigator,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
    private val homeNavigator: HomeScreenNavigator,
) : NavGraphBuilder.() -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // Only this group also receives the outer navController and viewCacheFactory; the next two
        // get just childNavigator.
        navGraphBuilder.addScreens(
            childNavigator,
            navController,
            viewCacheFactory,
        )
        navGraphBuilder.dayNightModeSettingsScreen(
            childNavigator,
        )
        navGraphBuilder.addDeveloperScreens(
            childNavigator,
        )
        // This route's content gets homeNavigator directly rather than childNavigator.
        navGraphBuilder.composable<OpulentAudioDestination.Detail>(
            content = OpulentAudioPlayerLambda(homeNavigator),
        )
    }
}

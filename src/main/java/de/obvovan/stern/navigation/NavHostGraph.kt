/*
 * Builds the navigation graph when the instance is called as a function on a NavGraphBuilder, so
 * it can be passed wherever a graph-building lambda is expected. Every registration uses the child
 * navigator except the audio detail route, which uses the home navigator.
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

/**
 * Constructs the dialog navigation graph, registering:
 * 1. general app screens
 * 2. the day/night mode settings screen
 * 3. the developer options screens
 * 4. the audio player detail content, which navigates through [homeNavigator]
 */
class NavHostGraph(private val childNavigator: ChildScreenNavigator,
                   private val controller: NavController,
                   private val viewCacheFactory: ViewCacheFactory,
                   private val homeNavigator: HomeScreenNavigator
): (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        // The view cache factory is passed by position, so it must stay the fourth parameter of
        // addScreens.
        addScreens(navGraphBuilder = navGraphBuilder, modalNavigator = childNavigator, controller = controller, viewCacheFactory)
        dayNightModeSettingsScreen(navGraphBuilder = navGraphBuilder, navigator = childNavigator)

        addDeveloperScreens(navGraphBuilder, childNavigator)
        // A new AudioPlayerDetailContent is built each time this destination composes, and it
        // ignores the scope and entry it receives.
        navGraphBuilder.composable<OpulentAudioDestination.Detail>() { AudioPlayerDetailContent(homeNavigator).invoke(this, it) }
    }
}

/*
 * Builds the content for the discover navigation destination. It resets the theme's dynamic color
 * once and installs the bottom-navigation root back handler. It then gets a HomeViewModel through
 * Hilt's factory and renders DiscoverScreen with it and the navigator.
 */
package de.obvovan.stern.ui.discover

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import de.obvovan.stern.ui.common.navigation.BottomNavigationRootScreenBackHandler
import de.obvovan.stern.ui.common.theme.LocalAppThemeSwitcher
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.home.state.HomeViewModel

class DiscoverNavContent(
    private val navController: NavController,
    private val navigator: HomeScreenNavigator,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val themeSwitcher = LocalAppThemeSwitcher.current

        // The Unit key makes this run once when the content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            themeSwitcher.resetDynamicColor()
        }

        BottomNavigationRootScreenBackHandler(navController = navController)

        // The model comes from the current ViewModel store owner, so recompositions reuse the same
        // instance instead of calling factory.create() again.
        val viewModel: HomeViewModel =
            hiltViewModel<HomeViewModel, HomeViewModel.Factory> { factory -> factory.create() }

        DiscoverScreen(
            navigator = navigator,
            model = viewModel
        )
    }
}

/*
 * Builds the body of the modal dialog as a ColumnScope content function. Each composition wraps
 * the modal's own NavHostController in a child navigator and remembers a graph builder. It then
 * hosts a nested graph that starts at ContentDestination.Settings.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

internal class ModalDialogContent(
    private val homeNavigator: HomeScreenNavigator,
    private val navHostController: NavHostController,
    backStackEntry: NavBackStackEntry,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // A new ChildScreenNavigator is built on every composition. It reads the dismiss handler
        // from LocalModalDismissHandler at this point in the tree and shares navHostController
        // with its DeveloperOptionsNavigator.
        val childNavigator = ChildScreenNavigator(
            homeNavigator,
            navHostController,
            DeveloperOptionsNavigator(
                navHostController,
            ),
            LocalModalDismissHandler.current,
        )
        // Returns the earlier builder while all four keys equal the previous composition's values.
        // If childNavigator or any other key differs, a new NavHostGraphLambda is built.
        val builder = remember(childNavigator, navController, viewCacheFactory, homeNavigator) {
            NavHostGraphLambda(
                childNavigator = childNavigator,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                homeNavigator = homeNavigator,
            )
        }
        // The nested host navigates with navHostController; the outer navController is only handed
        // to the graph's screens.
        NavHost(
            navController = navHostController,
            startDestination = ContentDestination.Settings,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            builder = builder,
        )
    }
}

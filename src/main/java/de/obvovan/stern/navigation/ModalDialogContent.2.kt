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
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Displays the content of a modal dialog destination using a nested [NavHost].
 *
 * This composable uses the inner navigation controller and constructs a local navigator for dialog-specific
 * destinations (including developer tools), using the local modal dismiss handler as dismiss action.
 * The host fills the available width and wraps its content height; the navigation graph is configured
 * through [NavHostGraph].
 */
class ModalDialogContent(private val homeNavigator: HomeScreenNavigator,
                         private val controller: NavHostController,
                         private val backStackEntry: NavBackStackEntry,
                         private val navController: NavController,
                         private val viewCacheFactory: ViewCacheFactory
){
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Both navigators are created anew on each recomposition. The graph builder below is keyed
        // on childNavigator, so it is rebuilt whenever that key compares unequal.
        val developerOptionNavigator = DeveloperOptionsNavigator(controller)
        // The dismiss action is whatever the nearest LocalModalDismissHandler provider supplies at
        // this point in the tree.
        val localDismissAction = LocalModalDismissHandler.current

        // Back navigation and dismiss go to the outer stack. Child and developer-option navigation
        // move within the nested controller.
        val childNavigator = ChildScreenNavigator(
            stack = homeNavigator,
            child = controller,
            developerOptions = developerOptionNavigator,
            dismissAction = localDismissAction
        )

        // The nested host always opens on the audio player detail. NavHostGraph must register that
        // destination or the host cannot start.
        NavHost(
            navController = controller,
            startDestination = OpulentAudioDestination.Detail,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            builder = remember(childNavigator, navController, viewCacheFactory, homeNavigator) {
                NavHostGraph(
                    childNavigator = childNavigator,
                    controller = navController,
                    viewCacheFactory = viewCacheFactory,
                    homeNavigator = homeNavigator,
                )
            }
        )
    }
}

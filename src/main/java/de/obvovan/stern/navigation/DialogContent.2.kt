package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute

import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Hosts one modal destination in a ModalDialog with a NavHost of its own. Whichever modal type
 * registered the outer entry, its arguments are always read as WebViewDestination.Detail and
 * become the inner start destination.
 */
@Composable
internal fun DialogContent(
    navigator: HomeScreenNavigator,
    mediator: AppMessageMediator,
    dismissOnBackPress: Boolean,
    dismissOnClickOutside: Boolean,
    entry: NavBackStackEntry,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    // The modal runs its own navigation stack
    val controller = rememberNavController()
    // Closing the dialog goes through the main navigator, not the inner controller.
    ModalDialog(
        dismissModal = { navigator.navigateBack() },
        appMessageMediator = mediator,
        dismissOnBackPress = dismissOnBackPress,
        dismissOnClickOutside = dismissOnClickOutside,
        content = {
            // Create developer options navigator using the separate nav controller
            val developerOptionsNavigator = DeveloperOptionsNavigator(
                navController = controller,
            )

            NavHost(
                navController = controller,
                startDestination = entry.toRoute<WebViewDestination.Detail>(),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // Inner screens navigate on the dialog's controller, while the navController
                // passed here stays the outer one. LocalModalDismissHandler is read inside
                // ModalDialog's content.
                NavHostBuilder(
                    homeNavigator = ChildScreenNavigator(
                        externalNavigator = navigator, // Use the main navigator
                        navController = controller, // Use the dialog-specific nav controller
                        developerOptionsNavigator = developerOptionsNavigator,
                        modalDismissHandler = LocalModalDismissHandler.current
                    ),
                    viewCacheFactory = viewCacheFactory,
                    navController = navController,
                    navigator = navigator,
                )
            }
        }
    )
}

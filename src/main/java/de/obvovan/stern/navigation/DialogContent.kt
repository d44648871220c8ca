package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.developerOptions.addDeveloperScreens
import de.obvovan.stern.ui.home.dayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

class DialogContent(
    private val navigator: HomeScreenNavigator,
    private val appMessageMediator: AppMessageMediator,
    private val backPressDismissible: Boolean,
    private val outsideDismissible: Boolean,
    private val startDestination: (entry: NavBackStackEntry) -> Any,
    private val entry: NavBackStackEntry,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) {
    @Composable
    operator fun invoke() {
        // The dialog has its own controller, remembered across recompositions, separate from the
        // outer navController.
        val appNavController = rememberNavController()
        ModalDialog(
            navigateBackAction = { navigator.navigateBack() },
            appMessageMediator = appMessageMediator,
            backPressDismissible = backPressDismissible,
            outsideDismissible = outsideDismissible,
        ) {
            // Developer screens navigate on the dialog's inner controller.
            val developerNavigator = DeveloperOptionsNavigator(appNavController)
            val dismissLambda = LocalModalDismissHandler.current
            // Child screens get this navigator. It combines the outer navigator, the dismiss
            // handler read from the ModalDialog content and the inner controller.
            val dialogNavigator = ChildScreenNavigator(
                delegate = navigator,
                dismissLambda = dismissLambda,
                appNavController = appNavController,
                developerNavigator = developerNavigator,
            )

            // The start destination comes from the entry, so the graph below must register that
            // route type.
            NavHost(
                navController = appNavController,
                startDestination = startDestination(entry),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            ) {
                // Screens get the dialog navigator but the outer navController, not
                // appNavController.
                addScreens(
                    navGraphBuilder = this,
                    navigator = dialogNavigator,
                    navController = navController,
                    viewCacheFactory = viewCacheFactory,
                )

                dayNightModeSettingsScreen(
                    navGraphBuilder = this,
                    navigator = dialogNavigator,
                )

                addDeveloperScreens(
                    navGraphBuilder = this,
                    navigator = dialogNavigator,
                )

                composable<OpulentAudioDestination.Detail> {
                    // The player receives the outer navigator, not dialogNavigator.
                    OpulentAudioPlayer(navigator)
                }
            }
        }
    }
}

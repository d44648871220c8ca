/*
 * Shows a navigation destination as a modal dialog that contains its own nested navigation graph.
 * Calling the instance in composition opens a ModalDialog; its first argument is a lambda that
 * calls navigateBack on the outer HomeScreenNavigator. Inside the dialog, a separate NavHost
 * starts at the Article route built from the outer back stack entry. That graph registers the
 * shared screens, day/night settings, developer screens and the audio player detail screen.
 */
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
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.developerOptions.addDeveloperScreens
import de.obvovan.stern.ui.home.dayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

class ModalDialogBody(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val dismissOnBack: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val backStackEntry: NavBackStackEntry,
    private val controller: NavController,
    private val factory: ViewCacheFactory,
) {
    @Composable
    operator fun invoke() {
        // This controller is remembered across recompositions and is separate from the outer
        // controller, so navigation inside the dialog stays on its own back stack.
        val navHostController = rememberNavController()
        ModalDialog(
            { navigator.navigateBack() },
            mediator,
            dismissOnBack = dismissOnBack,
            dismissOnClickOutside = dismissOnClickOutside,
        ) {
            // Nested nav host inside the dialog, starting at the article route of the dialog entry
            val developerNavigator = DeveloperOptionsNavigator(navHostController)
            // Read inside the dialog's content lambda, so it picks up any value provided around
            // this content.
            val dismissHandler = LocalModalDismissHandler.current
            // The screen groups below navigate through this combined navigator; the audio player
            // detail instead receives the outer navigator directly.
            val childNavigator = ChildScreenNavigator(navigator, navHostController, developerNavigator, dismissHandler)
            NavHost(
                startDestination = backStackEntry.toRoute<ContentDestination.Article>(),
                navController = navHostController,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            ) {
                // Unlike the other groups, these screens also receive the outer controller and the
                // view cache factory.
                addScreens(childNavigator, controller, factory)
                dayNightModeSettingsScreen(childNavigator)
                addDeveloperScreens(childNavigator)
                composable<OpulentAudioDestination.Detail> {
                    OpulentAudioPlayer(navigator)
                }
            }
        }
    }
}

/*
 * Draws the dialog body as its own navigation graph inside a ModalDialog. Dismissing the dialog
 * calls the home navigator's navigateBack. Screens inside the dialog navigate on a separate nav
 * controller, which is remembered across recompositions. A ChildScreenNavigator joins the outer
 * navigator, that inner controller, a developer options navigator and the dismiss handler read
 * from LocalModalDismissHandler. The screen groups added by addScreens, dayNightModeSettingsScreen
 * and addDeveloperScreens all receive that navigator.
 */
package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.developerOptions.addDeveloperScreens
import de.obvovan.stern.ui.home.dayNightModeSettingsScreen
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.opulentaudioplayer.OpulentAudioPlayer

internal class DialogModalContent(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val dismissOnBack: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val entry: NavBackStackEntry,
    private val controller: NavController,
    private val factory: ViewCacheFactory,
) {
    @Composable operator fun invoke() {
        // Declared as a local function so it can be passed by reference as onDismiss. Closing pops
        // the outer navigation through the home navigator, not the modal controller.
        fun closeModal() = navigator.navigateBack()
        // Remembered, so the inner back stack survives recomposition. It is independent of
        // controller, which belongs to the outer graph.
        val modalNavController: NavHostController = rememberNavController()

        ModalDialog(
            onDismiss = ::closeModal,
            mediator = mediator,
            dismissOnBack = dismissOnBack,
            dismissOnClickOutside = dismissOnClickOutside,
        ) {
            // Read inside the ModalDialog content lambda, so it resolves to whatever handler is
            // provided at that point in the composition tree.
            val onDismiss = LocalModalDismissHandler.current
            val developerOptionsNavigator = DeveloperOptionsNavigator(modalNavController)
            val modalScreenNavigator = ChildScreenNavigator(
                navigator,
                modalNavController,
                developerOptionsNavigator,
                onDismiss,
            )

            // The start destination is decoded from the outer back stack entry's arguments as a
            // PaywallDestination.Detail, so the inner graph opens on that route.
            NavHost(
                navController = modalNavController,
                startDestination = entry.toRoute<PaywallDestination.Detail>(),
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            ) {
                // These screens also get the outer controller and the view cache factory,
                // alongside the child navigator.
                addScreens(modalScreenNavigator, controller, factory)
                dayNightModeSettingsScreen(modalScreenNavigator)
                addDeveloperScreens(modalScreenNavigator)

                // The audio player receives the outer home navigator rather than the child
                // navigator used by the other screen groups.
                composable<OpulentAudioDestination.Detail> { OpulentAudioPlayer(navigator) }
            }
        }
    }
}

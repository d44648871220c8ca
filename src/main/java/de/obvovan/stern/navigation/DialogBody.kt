package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Renders the modal dialog of a dialog destination.
 *
 * Internally it:
 * - Navigates back via [NavigateBackAction] when dismissed.
 * - Hosts a nested back-stack controller via [rememberNavController].
 * - Invokes [ModalDialog] and draws the dialog’s destinations with [ModalDialogContent].
 *
 * Parameters are injected and bound as fields.
 */
class DialogBody(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val primaryFlag: Boolean,
    private val secondaryFlag: Boolean,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory
){
    @Composable
    operator fun invoke() {
        // The dialog gets its own controller, kept across recompositions and separate from
        // navController. Its back stack therefore lives and dies with this dialog.
        val dialogNavController = rememberNavController()
        // Keyed on navigator, so the same dismiss action instance is reused until the navigator
        // changes.
        val dismissAction = remember(navigator) { NavigateBackAction(navigator) }
        ModalDialog(
            dismissAction,
            mediator,
            bottomBarVisibility = primaryFlag,
            bottomSheetVisibility = secondaryFlag,
        ) {
            // Both controllers are handed on: the dialog's own one hosts the nested graph, and the
            // outer one reaches the graph builder.
            ModalDialogContent(
                homeNavigator = navigator,
                controller = dialogNavController,
                backStackEntry = backStackEntry,
                navController = navController,
                viewCacheFactory = viewCacheFactory
            ).invoke(this)
        }
    }
}

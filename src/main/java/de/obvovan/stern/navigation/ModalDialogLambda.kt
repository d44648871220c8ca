/*
 * Composes the modal dialog shell. It owns a nested NavHostController and passes it, with the
 * outer controller and entry, into ModalDialogContent, while dismissal runs through DismissLambda
 * and homeNavigator.
 */
package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

internal class ModalDialogLambda(
    private val homeNavigator: HomeScreenNavigator,
    private val messageMediator: AppMessageMediator,
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val backStackEntry: NavBackStackEntry,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kept across recompositions at this call site, so the nested back stack is not reset; it
        // is separate from navController.
        val navHostController = rememberNavController()

        // The dismiss lambda is kept until homeNavigator changes, while a new ModalDialogContent
        // is built on every composition.
        ModalDialog(
            dismiss = remember(homeNavigator) { DismissLambda(homeNavigator) },
            messageMediator = messageMediator,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            content = ModalDialogContent(homeNavigator, navHostController, backStackEntry, navController, viewCacheFactory),
        )
    }
}

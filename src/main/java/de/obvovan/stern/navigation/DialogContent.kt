package de.obvovan.stern.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import de.obvovan.stern.ui.common.LocalModalDismissHandler
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.developerOptions.DeveloperOptionsNavigator
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Hosts one modal destination in a ModalDialog with a NavHost of its own. [startDestination] maps
 * the outer modal entry to the detail route the inner NavHost opens on; the modal and detail
 * routes carry the same fields, so the entry's arguments decode as either. A [backgroundColor]
 * (from a Customizable route) replaces the palette's bgDefault inside the dialog.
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
    startDestination: (entry: NavBackStackEntry) -> Any,
    backgroundColor: Int? = null,
) {
    // The modal runs its own navigation stack, remembered across recompositions, separate from
    // the outer navController.
    val controller = rememberNavController()
    // Only bgDefault (which is bgTertiary) changes; every other color stays the theme's.
    val palette = AppTheme.sternColorsPalette.let { current ->
        backgroundColor?.let { current.copy(bgTertiary = Color(it)) } ?: current
    }
    CompositionLocalProvider(
        LocalWindowStyle provides WindowStyle(true),
        LocalSternColorsPalette provides palette,
    ) {
        // Closing the dialog goes through the main navigator, not the inner controller.
        ModalDialog(
            navigateUp = { navigator.navigateBack() },
            appMessageMediator = mediator,
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside,
            dialogContent = {
                // Create developer options navigator using the separate nav controller
                val developerOptionsNavigator = DeveloperOptionsNavigator(controller)
                val modalDismissHandler = LocalModalDismissHandler.current

                NavHost(
                    navController = controller,
                    startDestination = startDestination(entry),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // Inner screens navigate on the dialog's controller, while the navController
                    // passed here stays the outer one. LocalModalDismissHandler is read inside
                    // ModalDialog's content.
                    NavHostBuilder(
                        homeNavigator = ChildScreenNavigator(
                            parent = navigator, // Use the main navigator
                            controller = controller, // Use the dialog-specific nav controller
                            developerOptionsNavigator = developerOptionsNavigator,
                            onDismiss = modalDismissHandler,
                        ),
                        viewCacheFactory = viewCacheFactory,
                        navController = navController,
                        navigator = navigator,
                    )
                }
            }
        )
    }
}

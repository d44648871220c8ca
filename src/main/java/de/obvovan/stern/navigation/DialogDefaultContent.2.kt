package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Composes a modal back-stack entry as a dialog, applying the route's optional background colour
 * to the theme before delegating to DialogContentLambda.
 */
class DialogDefaultContent(
    private val navigator: HomeScreenNavigator,
    private val appMessageMediator: AppMessageMediator,
    private val backPressDismissible: Boolean,
    private val outsideDismissible: Boolean,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Reads the entry's arguments back into the typed Modal route.
        val route = backStackEntry.toRoute<OpulentAudioDestination.Modal>()

        val sternColorsPalette = AppTheme.sternColorsPalette
        val newSternColorsPalette = sternColorsPalette.copy(
            bgDefault = (route as? Customizable)?.backgroundColor?.let {
                Color(it)
            } ?: AppTheme.sternColorsPalette.bgDefault,
        )

        // These overrides reach only the dialog subtree. The palette seen outside it is unchanged.
        CompositionLocalProvider(
            LocalWindowStyle provides WindowStyle(true),
            LocalSternColorsPalette provides newSternColorsPalette,
        ) {
            DialogContentLambda(
                navigator = navigator,
                appMessageMediator = appMessageMediator,
                backPressDismissible = backPressDismissible,
                outsideDismissible = outsideDismissible,
                entry = backStackEntry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
            )
        }
    }
}

package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.navigation.ModalArticleDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Content of a modal article dialog destination.
 *
 * It applies a local window style (dialog), overrides the background color based on the route’s [Customizable],
 * and delegates to [DialogBody] using all navigation dependencies and view-cache factory.
 *
 * Injected dependencies like [navigator], [mediator], [navController] are fixed at construction time.
 */
class DialogBackStackContent(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val primaryFlag: Boolean,
    private val secondaryFlag: Boolean,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // toRoute decodes this entry's arguments into ModalArticleDestination, so the entry must
        // belong to that route type.
        val route = backStackEntry.toRoute<ModalArticleDestination>()
        // The theme's default background is kept when the route is not Customizable or has no
        // backgroundColor. Otherwise the route's value becomes the dialog background.
        val color = (route as? Customizable)?.backgroundColor?.let { Color(it) } ?: AppTheme.sternColorsPalette.bgDefault
        // copy replaces only bgDefault. All other palette colors stay as in the enclosing theme.
        val palette = AppTheme.sternColorsPalette.copy(bgDefault = color)

        // Both overrides reach only DialogBody's subtree, so the rest of the app keeps its own
        // window style and palette.
        CompositionLocalProvider(
            LocalWindowStyle provides WindowStyle(dialog = true),
            LocalSternColorsPalette provides palette,
        ) {
            DialogBody(
                navigator = navigator,
                mediator = mediator,
                primaryFlag = primaryFlag,
                secondaryFlag = secondaryFlag,
                backStackEntry = backStackEntry,
                navController = navController,
                viewCacheFactory = viewCacheFactory
            ).invoke()
        }
    }
}

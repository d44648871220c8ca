/*
 * Renders a navigation destination as a dialog by wrapping MainNavGraphDialogInner in theme
 * overrides derived from the destination's route. The navigation host calls invoke with the back
 * stack entry and a Composer. The entry is mapped to a route, and an optional Customizable
 * background from that route replaces bgDefault in a copy of the current palette. That palette and
 * a WindowStyle(true) are then provided as composition locals around the inner dialog.
 */
package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Every constructor value is forwarded unchanged to MainNavGraphDialogInner; routeMapper is also
 * called here to pick the background.
 */
class MainNavGraphDialogLambda(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val isModal: Boolean,
    private val isFullScreen: Boolean,
    private val routeMapper: (NavBackStackEntry) -> Any,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) : Function3<NavBackStackEntry, Composer?, Int, Unit> {
    /**
     * A route that is not Customizable keeps the theme's bgDefault, so the copy matches the
     * current palette; a Customizable route has its backgroundColor value converted with Color().
     */
    override fun invoke(
        backStackEntry: NavBackStackEntry,
        composer: Composer?,
        changed: Int,
    ) {
        // Runs the composable body with the composer handed in by the navigation host.
        val content: @Composable () -> Unit = {
            val route = routeMapper(backStackEntry)
            val sternColorsPalette = AppTheme.sternColorsPalette
            val backgroundColor = (route as? Customizable)?.let { Color(it.backgroundColor) }
            val parentPalette =
                sternColorsPalette.copy(bgDefault = backgroundColor ?: AppTheme.sternColorsPalette.bgDefault)
            CompositionLocalProvider(
                LocalWindowStyle provides WindowStyle(true),
                LocalSternColorsPalette provides parentPalette,
            ) {
                MainNavGraphDialogInner(
                    navigator,
                    mediator,
                    isModal,
                    isFullScreen,
                    routeMapper,
                    backStackEntry,
                    navController,
                    viewCacheFactory,
                )
            }
        }
        (content as Function2<Composer?, Int, Unit>).invoke(composer, 0)
    }
}

/*
 * Turns the paywall modal route into a composable function of a back stack entry, so an instance
 * can go wherever such content is expected. Each call decodes the entry as
 * PaywallDestination.Modal and builds a palette from it. It provides that palette and the window
 * style, then hands the dialog settings, navigation objects and a Detail start-destination mapper
 * to DialogContent.
 */
package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Content of the paywall modal dialog. Provides a dark window style and a color palette whose
 * [bgDefault] is the route's own background color when it is [Customizable], or the theme's
 * default background otherwise.
 */
internal class DialogDefaultContent(
    private val homeNavigator: HomeScreenNavigator,
    private val messageMediator: AppMessageMediator,
    private val dismissOnBackPress: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val navController: NavController,
    private val viewCacheFactory: ViewCacheFactory,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Decoded again on every recomposition; the decoded route's type alone decides whether a
        // custom background applies below.
        val route = backStackEntry.toRoute<PaywallDestination.Modal>()
        // copy keeps every other color of the current palette and replaces only bgDefault. For a
        // route that is not Customizable, the result matches the current palette.
        val sternColorPalette = AppTheme.sternColorsPalette.copy(
            bgDefault =
                (route as? Customizable)?.run { Color(backgroundColor) } ?: AppTheme.sternColorsPalette.bgDefault,
        )
        // The provided values reach only the code inside this lambda, so DialogContent and its
        // children see them while callers keep the outer theme.
        CompositionLocalProvider(
            LocalWindowStyle provides WindowStyle(true),
            LocalSternColorsPalette provides sternColorPalette,
        ) {
            // startDestination is passed as a function. Decoding as PaywallDestination.Detail
            // happens only when DialogContent calls it with an entry, not here.
            DialogContent(
                navigator = homeNavigator,
                mediator = messageMediator,
                dismissOnBackPress = dismissOnBackPress,
                dismissOnClickOutside = dismissOnClickOutside,
                entry = backStackEntry,
                navController = navController,
                viewCacheFactory = viewCacheFactory,
                startDestination = { it.toRoute<PaywallDestination.Detail>() },
            )
        }
    }
}

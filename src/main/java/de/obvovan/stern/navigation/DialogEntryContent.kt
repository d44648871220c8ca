/*
 * Renders a dialog back stack entry. It decodes the entry's route as a WebViewDestination.Modal
 * and builds a color palette whose bgDefault may come from that route. It then provides that
 * palette and a WindowStyle to a DialogModalContent, which draws the dialog itself. The navigator,
 * mediator, dismiss flags, controller and factory pass through unchanged.
 */
package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

internal class DialogEntryContent(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val dismissOnBack: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val controller: NavController,
    private val factory: ViewCacheFactory,
) {
    @Composable operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The route arguments are decoded from the back stack entry on every composition, and the
        // decoded value decides the dialog background below.
        val modal = backStackEntry.toRoute<WebViewDestination.Modal>()
        // Customizable routes override the palette's default background inside the dialog.
        val fallbackStyle = AppTheme.sternColorsPalette
        // For example, a Customizable route with a backgroundColor yields Color(backgroundColor).
        // A route that is not Customizable, or has a null backgroundColor, falls back to the
        // current palette's bgDefault.
        val dialogBackground = (modal as? Customizable)?.backgroundColor?.let { Color(it) } ?: AppTheme.sternColorsPalette.bgDefault
        // Only bgDefault is replaced, and every other color keeps the ambient theme's value, so
        // without an override the copy carries the same values as the current palette.
        val dialogPalette = fallbackStyle.copy(bgDefault = dialogBackground)

        CompositionLocalProvider(
            LocalWindowStyle provides WindowStyle(true),
            LocalSternColorsPalette provides dialogPalette,
        ) {
            // A fresh DialogModalContent is built and invoked right away inside the provider, so
            // it reads the overridden palette and window style.
            DialogModalContent(
                navigator = navigator,
                mediator = mediator,
                dismissOnBack = dismissOnBack,
                dismissOnClickOutside = dismissOnClickOutside,
                entry = backStackEntry,
                controller = controller,
                factory = factory,
            )()
        }
    }
}

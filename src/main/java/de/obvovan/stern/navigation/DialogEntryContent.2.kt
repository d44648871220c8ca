package de.obvovan.stern.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.Customizable
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.LocalWindowStyle
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Shows a dialog back stack entry with a modal window style and a palette whose only change is the
 * background, then hands off to ModalDialogBody.
 */
class DialogEntryContent(
    private val navigator: HomeScreenNavigator,
    private val mediator: AppMessageMediator,
    private val dismissOnBack: Boolean,
    private val dismissOnClickOutside: Boolean,
    private val controller: NavController,
    private val factory: ViewCacheFactory,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val args = backStackEntry.toRoute<ModalSettingsDestination>()
        val current = AppTheme.sternColorsPalette
        // A customizable destination supplies its own background, otherwise the theme default is used
        val bgDefault = (args as? Customizable)?.let { Color(it.backgroundColor) } ?: AppTheme.sternColorsPalette.bgDefault
        // Everything composed inside reads WindowStyle(true) and this palette; every color except
        // bgDefault stays the current theme's.
        CompositionLocalProvider(
            LocalWindowStyle provides WindowStyle(true),
            LocalSternColorsPalette provides (current.copy(bgDefault = bgDefault)),
        ) {
            // A new ModalDialogBody is built on each recomposition and invoked at once; it holds
            // no state of its own.
            ModalDialogBody(navigator, mediator, dismissOnBack, dismissOnClickOutside, backStackEntry, controller, factory)()
        }
    }
}

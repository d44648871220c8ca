/*
 * Turns HomeScreenNavigator requests into calls on a single NavController and serves as the shared
 * base for concrete navigators. Most destinations are opened through navigateWithDelay with
 * launchSingleTop, so repeated requests do not stack duplicates. A DestinationType is reduced to a
 * single modal flag: Modal opens a modal, and every other value opens a pushed screen. Subclasses
 * must supply navigateConsentScreen. They may also override the no-op hooks, as
 * ChildScreenNavigator does for day/night settings, developer options and popLoginScreen.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavController
import de.obvovan.stern.functionality.buildinfo.entities.TickarooConfig
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.navigation.TickarooDestination
import de.obvovan.stern.ui.home.navigateToArticle
import de.obvovan.stern.ui.home.navigateToBookmarks
import de.obvovan.stern.ui.home.navigateToSternPlus
import de.obvovan.stern.ui.home.state.HomeScreenNavigator
import de.obvovan.stern.ui.webview.screen.navigateWebViewScreen

abstract class CoreNavigator(protected val navController: NavController) : HomeScreenNavigator {

    /**
     * Only previousBackStackEntry decides the result, so any screen with an entry beneath it can
     * go back.
     */
    override fun canNavigateBack(): Boolean = navController.run {
        // The start destination comparison does not affect the result
        val isStartDestination = currentBackStackEntry?.destination?.route ==
            currentBackStackEntry?.destination?.parent?.startDestinationRoute
        previousBackStackEntry != null
    }

    /**
     * Delegates to the interface's default implementation.
     */
    override fun canNavigateUp(): Boolean = super.canNavigateUp()

    /**
     * Only DestinationType.Modal yields a modal article; every other type navigates as a regular
     * screen.
     */
    override fun navigateArticleDetailScreen(id: String, type: DestinationType) {
        navController.navigateToArticle(
            id,
            type == DestinationType.Modal,
        )
    }

    /**
     * Pops one entry; the Boolean returned by popBackStack is discarded.
     */
    override fun navigateBack() {
        navController.popBackStack()
    }

    abstract override fun navigateConsentScreen()
    /**
     * No-op by default; navigators that host these screens override it.
     */
    override fun navigateDayNightModeSettings() = Unit
    override fun navigateDeveloperOptionsScreen() = Unit
    override fun navigateMySternScreen() {
        navController.navigateToSternPlus()
    }

    /**
     * Settings opens as a modal destination here, whereas ChildScreenNavigator opens
     * ContentDestination.Settings inside its own graph.
     */
    override fun navigateSettingsScreen() {
        navController.navigateWithDelay(ModalSettingsDestination, { launchSingleTop = true })
    }

    override fun navigateTickarooContentScreen(
        url: String,
        tickarooConfig: TickarooConfig,
    ) {
        // The URL and the three values from tickarooConfig are packed into the destination. No
        // launchSingleTop is passed, so each call can add a new entry.
        navController.navigateWithDelay(
            TickarooDestination(
                url,
                tickarooConfig.tickarooBaseurl,
                tickarooConfig.tickarooClientId,
                tickarooConfig.tickarooThemeId,
            ),
        )
    }

    override fun navigateToBookmarksScreen() = navController.navigateToBookmarks()

    /**
     * The login page opens in a web view with its controls, as a modal; ChildScreenNavigator
     * turns it into a detail screen inside its dialog.
     */
    override fun navigateToLoginScreen(url: String) {
        navigateWebViewScreen(
            url = url,
            showControl = true,
            type = DestinationType.Modal,
            title = null,
        )
    }

    /**
     * The background color travels with the modal destination so the audio screen can use it.
     */
    override fun navigateToOpulentAudio(backgroundColor: Int) {
        navController.navigateWithDelay(
            OpulentAudioDestination.Modal(backgroundColor),
            { launchSingleTop = true },
        )
    }

    /**
     * Modal variant of the paywall; ChildScreenNavigator substitutes the Detail variant.
     */
    override fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant) {
        navController.navigateWithDelay(
            PaywallDestination.Modal(paidBarrierVariant),
            { launchSingleTop = true },
        )
    }

    override fun navigateUp() = super.navigateUp()

    /**
     * The type only sets the final modal flag; url, showControl, email and title are forwarded
     * unchanged.
     */
    override fun navigateWebViewScreen(
        url: String,
        showControl: Boolean,
        type: DestinationType,
        email: String,
        title: Int?,
    ) {
        navController.navigateWebViewScreen(
            url,
            showControl,
            email,
            title,
            type == DestinationType.Modal,
        )
    }

    /**
     * Does nothing at this level; ChildScreenNavigator supplies the closing logic after login.
     */
    override fun popLoginScreen(userInfo: UserInfo?) = Unit
}

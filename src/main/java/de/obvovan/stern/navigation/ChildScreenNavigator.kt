/*
 * Runs navigation for screens shown in a child NavController, a nested graph that sits in its own
 * dialog or sheet, and hands anything it cannot handle locally to the parent HomeScreenNavigator.
 * Developer-options requests go to developerOptionsNavigator. Article and web view requests go
 * through CoreNavigator but are always shown as detail screens rather than modals. Once the child
 * back stack has nothing left to pop, the child is closed through onDismiss, or through the parent
 * when onDismiss is null. Consent and bookmarks first close the child through the parent and then
 * have the parent open the target.
 */
package de.obvovan.stern.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.get
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.DeveloperSettingsDestination
import de.obvovan.stern.ui.common.navigation.ModalDayNightModeSettingsDestination
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.navigation.PlaceholderNavigator
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.developerOptions.state.DeveloperOptionsScreenNavigator
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * onDismiss is optional. Because invoking it returns Unit, which is never null, the elvis fallback
 * parent.navigateBack() runs only when onDismiss itself is null.
 */
internal class ChildScreenNavigator(
    private val parent: HomeScreenNavigator,
    private val controller: NavController,
    private val developerOptionsNavigator: DeveloperOptionsScreenNavigator,
    private val onDismiss: (() -> Unit)?,
) : CoreNavigator(controller), DeveloperOptionsScreenNavigator {

    /**
     * The single-argument overload goes to developerOptionsNavigator, while the two-argument
     * overload below stays on this controller.
     */
    override fun navigateArticleDetailScreen(id: String) =
        developerOptionsNavigator.navigateArticleDetailScreen(id)

    /**
     * The type passed in is ignored. Details is always used, so the article is pushed inside the
     * child graph instead of opening another modal.
     */
    override fun navigateArticleDetailScreen(id: String, type: DestinationType) =
        super.navigateArticleDetailScreen(id, DestinationType.Details)

    /**
     * True only when an entry sits below the current one in the child stack, so the child's start
     * screen reports false.
     */
    override fun canNavigateBack(): Boolean = controller.previousBackStackEntry != null
    /**
     * Up is always possible, because navigateUp can close the whole child even from its start
     * screen.
     */
    override fun canNavigateUp(): Boolean = true

    override fun navigateBack() {
        when {
            // Example: a child stack of [Settings, WebView] pops back to Settings. A stack of
            // [Settings] alone falls through and closes the child.
            controller.previousBackStackEntry != null -> controller.popBackStack()
            else -> onDismiss?.invoke() ?: parent.navigateBack()
        }
    }

    override fun navigateChangeEnvironmentScreen() =
        developerOptionsNavigator.navigateChangeEnvironmentScreen()

    override fun navigateConsentScreen() {
        // Both calls go to the parent, and their order matters: the parent closes this child first
        // and then opens the target from its own stack.
        val placeholderNavigator: PlaceholderNavigator = parent
        placeholderNavigator.navigateBack()

        // After the dismissal, Consent screen is prompted
        placeholderNavigator.navigateConsentScreen()
    }

    override fun navigateContentScreen() = developerOptionsNavigator.navigateContentScreen()
    override fun navigateCrashlyticsScreen() = developerOptionsNavigator.navigateCrashlyticsScreen()

    /**
     * Opened with launchSingleTop, so repeated taps do not stack a second copy on top.
     */
    override fun navigateDayNightModeSettings() {
        controller.navigate(
            ModalDayNightModeSettingsDestination,
            { launchSingleTop = true }
        )
    }

    /**
     * Navigated with a delay and launchSingleTop, like the other child destinations below.
     */
    override fun navigateDeveloperOptionsScreen() {
        controller.navigateWithDelay(
            DeveloperSettingsDestination.Main,
            { launchSingleTop = true }
        )
    }

    override fun navigateFirebaseScreen() = developerOptionsNavigator.navigateFirebaseScreen()
    override fun navigateImageLoadingScreen() =
        developerOptionsNavigator.navigateImageLoadingScreen()

    override fun navigateNetworkTrackingScreen() =
        developerOptionsNavigator.navigateNetworkTrackingScreen()

    override fun navigatePushScreen() = developerOptionsNavigator.navigatePushScreen()
    override fun navigateRemoteConfigScreen() =
        developerOptionsNavigator.navigateRemoteConfigScreen()

    override fun navigateSettingsScreen() {
        // Already on it: re-launching the same entry empties the wrap-height sheet for a frame, which hides it.
        if (controller.currentDestination?.hasRoute<ContentDestination.Settings>() == true) return
        controller.navigateWithDelay(ContentDestination.Settings, { launchSingleTop = true })
    }

    override fun navigateToBookmarksScreen() {
        // Same close-then-open pattern as navigateConsentScreen, going through the parent.
        val placeholderNavigator: PlaceholderNavigator = parent
        placeholderNavigator.navigateBack()

        // After the dismissal, Bookmarks screen is prompted
        placeholderNavigator.navigateToBookmarksScreen()
    }

    /**
     * Uses the Detail paywall destination inside the child, where CoreNavigator would use the
     * Modal one.
     */
    override fun navigateToPaywall(paidBarrierVariant: PaidBarrierVariant) {
        controller.navigateWithDelay(
            PaywallDestination.Detail(paidBarrierVariant),
            { launchSingleTop = true },
        )
    }

    override fun navigateTypographyScreen() = developerOptionsNavigator.navigateTypographyScreen()

    /**
     * Unlike navigateBack, this ignores the child back stack and closes the whole child at once.
     */
    override fun navigateUp() {
        onDismiss?.invoke() ?: parent.navigateBack()
    }

    override fun navigateWebViewScreen(
        url: String,
        showControl: Boolean,
        type: DestinationType,
        email: String,
        title: Int?,
    ) {
        // Whatever type is passed is replaced with Details, so a login page requested as Modal
        // also opens as a pushed screen here.
        super.navigateWebViewScreen(
            url = url,
            showControl = showControl,
            type = DestinationType.Details,
            email = email,
            title = title,
        )
    }

    override fun popLoginScreen(userInfo: UserInfo?) {
        // Decides whether to close the child or return to its start screen, based on what the
        // child graph started with. Example: a graph that starts at a paywall detail with a plus
        // user closes entirely. For a user who is not plus, the stack is popped back to the
        // paywall, which stays because inclusive is false.
        val startDestinationId = controller.graph.startDestinationId
        when {
            controller.graph[startDestinationId].hasRoute<WebViewDestination.Detail>() -> navigateUp()

            // The paywall start counts as finished only when userInfo.isPlusUser() holds, so the
            // paywall is left on screen otherwise.
            userInfo.isPlusUser() &&
                controller.graph[startDestinationId].hasRoute<PaywallDestination.Detail>() -> navigateUp()

            else -> controller.popBackStack(startDestinationId, false)
        }
    }
}

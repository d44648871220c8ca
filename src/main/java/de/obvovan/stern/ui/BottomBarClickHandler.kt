/*
 * Handles taps on bottom bar tabs. Tapping the tab that is already selected either pops back to
 * that tab's start destination or, if the user is already there, asks the current scroll handler
 * to scroll to the top within the given scope. Tapping another tab records an analytics event and
 * then navigates to it.
 */
package de.obvovan.stern.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.navigation.BottomScreens
import de.obvovan.stern.navigation.ChildGraph
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher
import de.selleza.analytics.AnalyticsTrackerFactory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomBarClickHandler(
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val tabScrollToTopDispatcher: TabScrollToTopDispatcher
) : (BottomScreens<out ChildGraph>, Boolean) -> Unit {

    override fun invoke(screen: BottomScreens<out ChildGraph>, isSelected: Boolean) {
        OneLogger.logger?.d(
            "SafeLog",
            "BottomBar click: screen=${screen.route} selected=$isSelected",
            true
        )
        if (isSelected) { // Screen is already selected
            val parentCurrentTabRoute = navController.currentDestination?.parent?.startDestinationRoute
            val currentRoute = navController.currentDestination?.route
            // A mismatch means the user is deeper inside the tab, so the stack is popped back to
            // the tab's start destination and that destination is kept.
            if (parentCurrentTabRoute != currentRoute) {
                // The route must be a ChildGraph here, or the cast throws.
                navController.popBackStack((screen.route as ChildGraph).startDestination, inclusive = false)
            } else {
                scope.launch { tabScrollToTop(tabScrollToTopDispatcher) }
            }
        } else {
            // Screen is not selected
            AnalyticsTrackerFactory.instance.appAnalyticsTracker.trackTabClicked(screen.trackedName)
            navController.navigate(screen.route) {
                // Popping to the graph start with saveState, combined with restoreState, keeps a
                // separate back stack for each tab. launchSingleTop avoids stacking a second copy
                // of the tab.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}

/**
 * Lets the tab's screen on top (the latest registered handler) scroll its list back to the top.
 */
private suspend fun tabScrollToTop(dispatcher: TabScrollToTopDispatcher) {
    // Nothing happens if no handler is registered or the handler has no action.
    dispatcher.currentHandler()?.action?.invoke()
}

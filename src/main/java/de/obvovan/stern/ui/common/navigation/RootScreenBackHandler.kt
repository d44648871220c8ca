package de.obvovan.stern.ui.common.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/**
 * Handles back presses on a bottom navigation root screen while a previous back stack entry exists.
 */
@Composable
fun BottomNavigationRootScreenBackHandler(navController: NavController) {
    val lastBackStackEntryRoute = navController.previousBackStackEntry?.destination?.route

    // Enabled only when a previous entry exists; otherwise the back press falls through to the
    // default behaviour.
    BackHandler(
        enabled = lastBackStackEntryRoute != null,
        onBack = {
            val currentRoute = navController.currentDestination?.route?.substringBefore("?")

            // return to talk screen if previous tab was a tab rail screen
            // but use home screen if previous tab was same as current tab
            var targetRoute =
                if (lastBackStackEntryRoute == CommonNestedRoot.Home.route) CommonNestedRoot.TalkScreens.Home.route
                else lastBackStackEntryRoute

            if (targetRoute == currentRoute) {
                // Navigating to the current route with launchSingleTop would do nothing, so fall
                // back to the talk home screen.
                targetRoute = CommonNestedRoot.TalkScreens.Home.route
            }

            navController.navigate(targetRoute ?: return@BackHandler) {
                launchSingleTop = true
                restoreState = true   // asking to resume & preserve back stack
                // Pops down to talk home and saves the popped state for restoreState to bring
                // back.
                popUpTo(CommonNestedRoot.TalkScreens.Home.route) { saveState = true }
            }
        }
    )
}

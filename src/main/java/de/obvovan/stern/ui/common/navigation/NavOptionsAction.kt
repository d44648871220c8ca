/*
 * Configures how the NavController pops and reuses back-stack entries when switching screens, and
 * an instance can be passed wherever a NavOptionsBuilder lambda is expected. Every branch pops
 * back to the graph's start destination and turns on single-top launch and state restoration. The
 * branches differ only in the pop-up settings block.
 */
package de.obvovan.stern.ui.common.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import de.obvovan.stern.ui.common.components.webview.tickaroo.UiCallbacks

// screenId selects which pop-up configuration is applied to the start destination.
class NavOptionsAction(val navController: NavController, val screenId: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        when (screenId){
            0 -> {
                // Id 0 passes no pop-up block, so the library defaults apply and the start
                // destination itself stays on the stack.
                builder.popUpTo(navController.graph.findStartDestination().id)
                builder.launchSingleTop = true
                builder.restoreState = true
            }

            1 -> {
                builder.popUpTo(navController.graph.findStartDestination().id, UiCallbacks(22))
                builder.launchSingleTop = true
                builder.restoreState = true
            }

            2 -> {
                builder.popUpTo(navController.graph.findStartDestination().id, UiCallbacks(23))
                builder.launchSingleTop = true
                builder.restoreState = true
            }

            3 -> {
                builder.popUpTo(navController.graph.findStartDestination().id, UiCallbacks(21))
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            else -> {
                // Any id other than 0 to 3, negative ones included, ends up here.
                builder.popUpTo(navController.graph.findStartDestination().id, UiCallbacks(24))
                builder.launchSingleTop = true
                builder.restoreState = true
            }
        }
    }
}

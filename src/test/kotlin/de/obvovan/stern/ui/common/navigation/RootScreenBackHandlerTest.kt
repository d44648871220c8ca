/*
 * Builds a NavHost with two nested graphs, Home and Discover, each with one root screen that
 * installs BottomNavigationRootScreenBackHandler. The Discover screen keeps a tap counter in
 * rememberSaveable, so its text shows whether the tab's saved state survives leaving and
 * re-entering. The test switches tabs with the same navigate options the bottom bar uses, presses
 * system back through the activity's OnBackPressedDispatcher, and checks which screen or route
 * follows. Back on Home must not be consumed, so the activity finishes.
 */
package de.obvovan.stern.ui.common.navigation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navigation
import de.obvovan.stern.navigation.ChildGraph
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Back on a tab's root screen leads to the home tab, keeping the tab's state; back on home leaves the app. */
@RunWith(RobolectricTestRunner::class)
class RootScreenBackHandlerTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun backOnTheDiscoverTabReturnsToHomeAndBackOnHomeLeaves() {
        // Assigned during composition; only read after setContent has run.
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = ChildGraph.Home) {
                navigation<ChildGraph.Home>(startDestination = ContentDestination.Home) {
                    composable<ContentDestination.Home> { BottomNavigationRootScreenBackHandler(nav); Text("Startseite") }
                }
                navigation<ChildGraph.Discover>(startDestination = ContentDestination.Discover) {
                    composable<ContentDestination.Discover> {
                        BottomNavigationRootScreenBackHandler(nav)
                        // rememberSaveable puts the counter in the entry's saved state, which
                        // saveState and restoreState carry across tab switches.
                        var taps by rememberSaveable { mutableIntStateOf(0) }
                        Text("Entdecken $taps", Modifier.clickable { taps++ })
                    }
                }
            }
        }
        // as the bottom bar switches tabs (BottomBarClickHandler)
        val openDiscoverTab = {
            compose.runOnIdle {
                nav.navigate(ChildGraph.Discover) {
                    // Pops back to the start destination and saves the popped Discover state
                    // instead of dropping it.
                    popUpTo(nav.graph.findStartDestination().id) { saveState = true }
                    launchSingleTop = true
                    // launchSingleTop avoids a second copy of Discover, and restoreState brings
                    // back the state saved when it was popped.
                    restoreState = true
                }
            }
        }
        openDiscoverTab()
        // Raises the counter from 0 to 1 before leaving the tab.
        compose.onNodeWithText("Entdecken 0").performClick()

        // runOnIdle presses back on the UI thread once composition has settled.
        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("Startseite").assertExists()
        openDiscoverTab()
        compose.onNodeWithText("Entdecken 1").assertExists() // the tab's state was kept for its return

        compose.runOnIdle { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.runOnIdle {
            // The second back from Discover must land on the route the assertion names.
            assertEquals(CommonNestedRoot.TalkScreens.Home.route, nav.currentDestination?.route)
            compose.activity.onBackPressedDispatcher.onBackPressed()
            // isFinishing shows that back on Home was not handled and fell through to the
            // activity.
            assertTrue(compose.activity.isFinishing)
        }
    }
}

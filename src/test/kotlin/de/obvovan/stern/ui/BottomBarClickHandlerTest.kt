/*
 * Drives BottomBarClickHandler in two ways. First it is called directly for the already selected
 * home tab, where it should ask the scroll-to-top dispatcher exactly once. Then it runs through
 * AppBottomNavigation on the app's real navigation graph, where taps switch tabs and a repeated
 * tap on the shown tab is not tracked. Each tab switch records one tab-click event and becomes the
 * analytics tracker's current tab. The second test needs the analytics factory set up with
 * recording trackers before composing, and a controller that carries navigators, a resumed
 * lifecycle and the graph from buildMainNavigation.
 */
package de.obvovan.stern.ui

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.navigation.AppBottomNavigation
import de.obvovan.stern.navigation.AppMessageMediator
import de.obvovan.stern.navigation.BottomScreens
import de.obvovan.stern.navigation.ChildGraph
import de.obvovan.stern.navigation.RootNavigator
import de.obvovan.stern.navigation.buildMainNavigation
import de.obvovan.stern.ui.common.TabScrollToTopDispatcher
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.RecordingTrackers
import de.obvovan.stern.ui.home.awaitMain
import de.selleza.analytics.AnalyticsTrackerFactory
import de.selleza.analytics.GenericDataProvider
import de.selleza.analytics.data.TrackableTab
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomBarClickHandlerTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun tappingTheSelectedTabOnItsStartPageScrollsItsListToTheTop() {
        val dispatcher = TabScrollToTopDispatcher()
        var scrolled = 0
        // Counts each call to the handler; exactly one is expected for a single reselecting tap.
        dispatcher.addHandler(TabScrollToTopDispatcher.Handler { scrolled++; true })
        // A bare controller with no navigators or graph, since the assertion only checks the
        // scroll count for a tab reselected on its start page.
        val navController = NavHostController(ApplicationProvider.getApplicationContext())

        // Unconfined runs launched work at once on the calling thread, so whatever the handler
        // starts is done when invoke returns and the count can be read straight away.
        BottomBarClickHandler(navController, CoroutineScope(Dispatchers.Unconfined), dispatcher)
            .invoke(BottomScreens.Home, true)

        assertEquals(1, scrolled)
    }

    /** The tab switch as AppContent wires it: AppBottomNavigation's items call BottomBarClickHandler. */
    @Test
    fun aTabSwitchIsTrackedAsTabClickAndTheShownTabBecomesTheTrackersCurrentTab() {
        val trackers = RecordingTrackers()
        // One recording object fills all four tracker slots, so every event ends up in the same
        // lists.
        AnalyticsTrackerFactory.initialize(ApplicationProvider.getApplicationContext(), trackers, trackers, trackers, trackers)
        AnalyticsTrackerFactory.instance.setTrackingEnabled(false, false, true, false)
        AnalyticsTrackerFactory.instance.onNativeTrackerSetupDone()
        // The controller is built before setContent so the same instance can be asserted on after
        // the taps.
        val navController = mainGraph()
        compose.setContent {
            AppTheme(isDarkTheme = false) {
                AppBottomNavigation(navController, BottomBarClickHandler(navController, CoroutineScope(Dispatchers.Unconfined), TabScrollToTopDispatcher()))
            }
        }

        // Starting on Home, this first tap is a real tab switch and the first tracked click.
        compose.onNodeWithTag("navEntdecken").performClick()
        compose.onNodeWithTag("navEntdecken").assertIsSelected()
        // a tap on the tab already shown is no tab click
        compose.onNodeWithTag("navEntdecken").performClick()
        // The second and last tracked click; the repeated tap above adds no event, so exactly two
        // are expected.
        compose.onNodeWithTag("navMyStern").performClick()
        compose.waitForIdle()

        // The current destination sits inside the SternPlus child graph, so the check walks its
        // hierarchy instead of comparing the destination itself.
        assertTrue(navController.currentDestination!!.hierarchy.any { it.hasRoute(ChildGraph.SternPlus::class) })
        // The tracker keeps the last shown tab as its tab property, read here through
        // GenericDataProvider.
        assertEquals(TrackableTab.SternPlus, (AnalyticsTrackerFactory.instance.appAnalyticsTracker as GenericDataProvider).tab)
        // Events reach the recorder asynchronously, so the test waits until both have arrived
        // before comparing them.
        awaitMain { trackers.names().size == 2 }
        assertEquals(listOf("tab_clicked", "tab_clicked"), trackers.names())
        // Order matters: the discover tab first, then the plus tab, read from the tab_name
        // parameter of each recorded firebase event.
        assertEquals(listOf("discover", "stern_plus"), trackers.firebase.map { it.second["tab_name"] })
    }

    /** The app's typed graph (buildMainNavigation), as in MainNavGraphTest. */
    private fun mainGraph() = NavHostController(ApplicationProvider.getApplicationContext()).apply {
        // Both navigators are registered before the graph is set, since the graph's composable and
        // dialog destinations each need a matching navigator.
        navigatorProvider.addNavigator(ComposeNavigator())
        navigatorProvider.addNavigator(DialogNavigator())
        // A lifecycle created without main-thread checks and forced to RESUMED, so back-stack
        // entries can reach a resumed state without an activity.
        setLifecycleOwner(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        })
        // Home as start destination means the first tap on another tab is a real switch, as in the
        // app.
        graph = createGraph(startDestination = ChildGraph.Home) {
            // The root navigator gets a no-op callback; only the tab graph's destinations matter
            // here.
            buildMainNavigation(RootNavigator(this@apply) {}, this@apply, AppMessageMediator(), ViewCacheFactory(LifecycleCacheRegistry()))
        }
    }
}

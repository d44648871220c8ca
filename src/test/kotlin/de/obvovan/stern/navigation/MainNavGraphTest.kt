package de.obvovan.stern.navigation

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.FloatingWindow
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.createGraph
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.ModalArticleDestination
import de.obvovan.stern.ui.common.navigation.ModalSettingsDestination
import de.obvovan.stern.ui.common.navigation.OpulentAudioDestination
import de.obvovan.stern.ui.common.navigation.PaywallDestination
import de.obvovan.stern.ui.common.navigation.WebViewDestination
import de.obvovan.stern.ui.common.navigation.deeplink.HostType
import de.obvovan.stern.ui.common.navigation.deeplink.NavigationTarget
import de.obvovan.stern.ui.common.navigation.deeplink.PresentationMode
import de.obvovan.stern.ui.common.viewcache.LifecycleCacheRegistry
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import java.time.Duration
import kotlin.reflect.KClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/**
 * The app's typed graph as AppContent builds it (buildMainNavigation: four tab graphs, each with the
 * shared screens and the modal dialogs of addDialogs), driven the way the app drives it: the deep-link
 * navigator (NavigationTarget.navigate). No NavHost is composed, so each finished screen entry is
 * marked as shown by hand (what NavHost does once its transition ends). Only one test here goes
 * through navigateWithDelay: its 500 ms cooldown is a process-wide static that outlives a test,
 * while the test clock starts anew with each.
 */
@RunWith(RobolectricTestRunner::class)
class MainNavGraphTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val screens = ComposeNavigator()
    private val navController = NavHostController(activity).apply {
        navigatorProvider.addNavigator(screens)
        navigatorProvider.addNavigator(DialogNavigator())
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        setLifecycleOwner(owner)
    }

    @Before
    fun buildGraph() {
        navController.graph = navController.createGraph(startDestination = ChildGraph.Home) {
            buildMainNavigation(
                RootNavigator(navController) {}, navController, AppMessageMediator(), ViewCacheFactory(LifecycleCacheRegistry()),
            )
        }
        shown()
    }

    @Test
    fun everyModalOfAddDialogsOpensAsADialogOverTheTab() {
        val modals: List<Pair<Any, KClass<*>>> = listOf(
            WebViewDestination.Modal("https://www.stern.example/a.html", title = null) to WebViewDestination.Modal::class,
            PaywallDestination.Modal() to PaywallDestination.Modal::class,
            ModalSettingsDestination to ModalSettingsDestination::class,
            ModalArticleDestination("1001") to ModalArticleDestination::class,
            OpulentAudioDestination.Modal(0) to OpulentAudioDestination.Modal::class,
        )
        for ((route, type) in modals) {
            navController.navigate(route)
            val destination = navController.currentDestination!!
            assertTrue("$type", destination is FloatingWindow && destination.hasRoute(type))
            assertTrue(navController.previousBackStackEntry!!.destination.hasRoute(ContentDestination.Home::class))
            navController.popBackStack()
        }
    }

    @Test
    fun deepLinkTargetsSwitchTheTabOrOpenTheirContent() {
        // a tab host without content switches to that tab's graph
        go(NavigationTarget(HostType.Discover, null, PresentationMode.Detail))
        assertTrue(navController.currentDestination!!.hierarchy.any { it.hasRoute(ChildGraph.Discover::class) })
        assertTrue(navController.currentDestination!!.hasRoute(ContentDestination.Discover::class))

        // the article host keeps the tab: detail article, then web views and the modal article over it
        go(NavigationTarget(HostType.Article, "1001", PresentationMode.Detail))
        assertEquals("1001", navController.currentBackStackEntry!!.arguments!!.getString("id"))
        assertTrue(navController.currentDestination!!.hierarchy.any { it.hasRoute(ChildGraph.Discover::class) })
        go(NavigationTarget(HostType.Article, "https://www.stern.example/b.html", PresentationMode.DetailBrowser))
        assertTrue(navController.currentDestination!!.hasRoute(WebViewDestination.Detail::class))
        go(NavigationTarget(HostType.Article, "https://www.stern.example/c.html", PresentationMode.ModalBrowser))
        assertTrue(navController.currentDestination!!.hasRoute(WebViewDestination.Modal::class))
        navController.popBackStack()
        go(NavigationTarget(HostType.Article, "1002", PresentationMode.Modal))
        assertTrue(navController.currentDestination!!.hasRoute(ModalArticleDestination::class))
        navController.popBackStack()

        // the system is asked to view the address in an external app (the browser); the stack stays
        go(NavigationTarget(HostType.Current, "https://www.stern.example/d.html", PresentationMode.ExternalBrowser))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.stern.example/d.html", started.dataString)
        assertTrue(navController.currentDestination!!.hasRoute(WebViewDestination.Detail::class))

        // the settings host opens the settings modal
        go(NavigationTarget(HostType.Settings, null, PresentationMode.Detail))
        assertTrue(navController.currentDestination!!.hasRoute(ModalSettingsDestination::class))
        navController.popBackStack()

        // a tab host with content switches the tab and opens the content on top of it
        go(NavigationTarget(HostType.Home, "1001", PresentationMode.Detail))
        assertEquals("1001", navController.currentBackStackEntry!!.arguments!!.getString("id"))
        assertTrue(navController.previousBackStackEntry!!.destination.hasRoute(ContentDestination.Home::class))
    }

    /** A target as the app's deep-link collector hands it on, past the 500 ms navigation cooldown. */
    private fun go(target: NavigationTarget) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        target.navigate(navController, activity)
        shown()
    }

    private fun shown() = screens.backStack.value.forEach(screens::onTransitionComplete)
}

/*
 * Tests the app's navigation graphs with real NavHostControllers under Robolectric. One test
 * checks that a web-view direction's arguments survive the round trip through a route. Others
 * check how the root graph nests the tab graphs and how each graph prefixes its destination routes
 * with its own route. appNavController rebuilds that nested layout, so navigationActionHandler and
 * CoreNavigator can be checked to open screens inside the graph they are given. Actions that leave
 * the app are checked through the intent a Robolectric activity records as started.
 */
package de.obvovan.stern.functionality.shared.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.navigation.navigation
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Action
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.Destination
import de.obvovan.stern.functionality.firebaseremoteconfig.entities.DestinationType
import de.obvovan.stern.functionality.shared.navigation.navigator.CoreNavigator
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.navigationActionHandler
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.forceUpdate.destinations.ForceUpdateScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.state.navItems
import de.obvovan.stern.ui.webview.screen.WebViewScreenNavArgs
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ComposeDestinationsGraphTest {

    @Test
    fun webViewDirectionCarriesItsArgumentsThroughTheNavController() {
        // The URL holds a query with & and = and the third argument contains @, so the route must
        // encode these characters for the arguments to come back equal.
        val args = WebViewScreenNavArgs("https://www.stern.de/a?b=c&d=e", true, "a@b.de")
        // A minimal graph: a start destination plus the web-view destination with its declared
        // arguments.
        val nav = NavHostController(RuntimeEnvironment.getApplication()).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "start") {
                composable("start") {}
                composable(WebViewScreenDestination.route, WebViewScreenDestination.arguments) {}
            }
        }

        // The direction's route carries the argument values; navigating to it must match the
        // destination's route pattern.
        nav.navigate(WebViewScreenDestination(args).route)

        // argsFrom rebuilds the arguments from the back-stack entry's bundle.
        assertEquals(args, WebViewScreenDestination.argsFrom(nav.currentBackStackEntry!!.arguments))
    }

    @Test
    fun rootHoldsTheTabGraphsAndEachGraphRoutesItsDestinationsInItself() {
        // The root holds five graphs; forceUpdate is a root graph but not a tab.
        assertEquals(
            listOf("home", "discover", "content", "myStern", "forceUpdate"),
            AppNavGraph.root.nestedNavGraphs.map { it.route },
        )
        // The tab items use a different order from the root's graph list, with myStern before
        // content.
        assertEquals(
            listOf(AppNavGraph.home, AppNavGraph.discover, AppNavGraph.myStern, AppNavGraph.content),
            navItems.map { it.navGraph },
        )
        val home = AppNavGraph.home.destinationsByRoute.keys
        // Every home destination is keyed under the home/ prefix.
        assertTrue(home.all { it.startsWith("home/") })
        assertTrue("home/${ArticleScreenDestination.route}" in home)
        // forceUpdate gets no shared destinations, only its own screen and the developer ones.
        val forceUpdate = AppNavGraph.forceUpdate.destinationsByRoute.keys
        assertTrue("forceUpdate/${ForceUpdateScreenDestination.route}" in forceUpdate)
        assertFalse("forceUpdate/${ArticleScreenDestination.route}" in forceUpdate)
    }

    // The app graph as DestinationsNavHost lays it out: one nested graph per tab, each holding its
    // destinations under their routed-in routes.
    private fun appNavController() = NavHostController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(ComposeNavigator())
        // Starts in home; each nested graph starts at its own start route and registers its
        // destinations under their prefixed routes.
        graph = createGraph(startDestination = AppNavGraph.home.route, route = AppNavGraph.root.route) {
            AppNavGraph.root.nestedNavGraphs.forEach { g ->
                navigation(startDestination = g.startRoute.route, route = g.route) {
                    g.destinationsByRoute.values.forEach { composable(it.route, it.arguments) {} }
                }
            }
        }
    }

    @Test
    fun actionHandlerFollowsTheRuleInTheGivenGraphAndSkipsWhatItCannotOpen() {
        val nav = appNavController()
        // A real activity is needed for the actions that start other activities, so the started
        // intent can be read back.
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()

        // A modal browser destination opens the modal web view inside the given home graph.
        navigationActionHandler(Action.NavigateAction(Destination.Browser(true, DestinationType.Modal)), "https://www.stern.de/x", nav, AppNavGraph.home, app)
        val entry = nav.currentBackStackEntry!!
        assertEquals("home/${WebViewModalScreenDestination.route}", entry.destination.route)
        // The handler passes the link and the boolean, with an empty string as the third argument.
        assertEquals(WebViewScreenNavArgs("https://www.stern.de/x", true, ""), WebViewModalScreenDestination.argsFrom(entry.arguments))
        assertEquals(AppNavGraph.home, entry.destination.navGraph())

        // Neither a NewsletterContent destination nor SkipAction changes the back stack: the same
        // entry is still on top.
        navigationActionHandler(Action.NavigateAction(Destination.NewsletterContent), "https://www.stern.de/n", nav, AppNavGraph.home, app)
        navigationActionHandler(Action.SkipAction, "https://www.stern.de/s", nav, AppNavGraph.home, app)
        assertSame(entry, nav.currentBackStackEntry)

        navigationActionHandler(Action.SystemAction, "https://www.stern.de/y", nav, AppNavGraph.home, app)
        // SystemAction hands the link to the system as the data of a started activity.
        assertEquals(Uri.parse("https://www.stern.de/y"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun coreNavigatorOpensArticlesInItsOwnGraph() {
        val nav = appNavController()
        // Opening the article as modal selects the modal article screen in the navigator's own
        // graph, discover.
        CoreNavigator(AppNavGraph.discover, nav).navigateArticleDetailScreen("https://www.stern.de/a.html", DestinationType.Modal)

        val entry = nav.currentBackStackEntry!!
        assertEquals("discover/${ArticleModalScreenDestination.route}", entry.destination.route)
        val args = ArticleModalScreenDestination.argsFrom(entry.arguments)
        assertEquals("https://www.stern.de/a.html", args.linkUrl)
        assertEquals(AppNavGraph.discover, entry.destination.navGraph())
    }

    @Test
    fun coreNavigatorHandsAnExternalBrowserLinkToTheSystemWithItsAddress() {
        val nav = appNavController()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The content parameter is percent-encoded, and presentation=externalBrowser sends the
        // link outside the app instead of into the graph.
        CoreNavigator(AppNavGraph.home, nav).navigate(
            "selleza://deeplink.to/article?content=https%3A%2F%2Fwww.stern.example%2Fp.html&presentation=externalBrowser", activity)

        val started = shadowOf(activity).nextStartedActivity
        // The link is opened as ACTION_VIEW with the content parameter decoded back to a plain
        // address.
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.stern.example/p.html", started.dataString)
    }
}

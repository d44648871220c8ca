/*
 * Checks that the compose-destinations routes survive a real NavController: each test registers
 * the destination in a small graph, navigates to a route built from a Direction, and reads the
 * arguments back with argsFrom. Equality with the original args shows nothing is lost or altered
 * in route encoding, and the default tests show omitted arguments come back as the data class
 * defaults.
 */
package de.obvovan.stern.ui.home

import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsScreenDestination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The compose-destinations article route: a Direction built by invoke is read back by argsFrom through a real NavController. */
@RunWith(RobolectricTestRunner::class)
class ArticleScreenDestinationTest {

    /**
     * Builds a fresh controller and graph per call, so each round trip starts from a clean back
     * stack.
     */
    private fun navigateAndRead(route: String): ArticleNavArgs {
        val navController = NavHostController(ApplicationProvider.getApplicationContext())
        // Composable destinations need the ComposeNavigator registered before the graph is set.
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "start") {
            // An empty start destination gives the graph a place to start before navigating to the
            // article route.
            composable("start") {}
            composable(ArticleScreenDestination.route, ArticleScreenDestination.arguments) {}
        }
        navController.navigate(route)
        // The article entry is now on top, so argsFrom reads its decoded arguments.
        return ArticleScreenDestination.argsFrom(navController.currentBackStackEntry!!)
    }

    @Test
    fun argumentsSurviveTheRouteRoundTrip() {
        // The link holds "?", "&" and "=", so the round trip only passes if the route encodes and
        // decodes them intact.
        val args = ArticleNavArgs(
            showMockedData = true,
            linkUrl = "https://www.stern.de/politik/a-b?c=d&e=f.html",
            isBookmarked = true,
            isDismissible = false,
            contentScreenType = ContentScreenType.BookmarkList,
        )

        assertEquals(args, navigateAndRead(ArticleScreenDestination(args).route))
    }

    @Test
    fun omittedArgumentsTakeTheDefaultsOfArticleNavArgs() {
        assertEquals(ArticleNavArgs(), navigateAndRead(ArticleScreenDestination().route))
        // Both the Direction with no arguments and the bare base route must decode to the same
        // defaults.
        assertEquals(ArticleNavArgs(), navigateAndRead(ArticleScreenDestination.baseRoute))
    }

    /** The settings route with its defaults, whose link, bookmark and dismiss values are null, opens too. */
    @Test
    fun theSettingsRouteOpensWithItsDefaults() {
        val navController = NavHostController(ApplicationProvider.getApplicationContext())
        navController.navigatorProvider.addNavigator(ComposeNavigator())
        navController.graph = navController.createGraph(startDestination = "start") {
            composable("start") {}
            composable(SettingsScreenDestination.route, SettingsScreenDestination.arguments) {}
        }
        // The route is built from the defaults and read back from the top back-stack entry.
        navController.navigate(SettingsScreenDestination().route)
        assertEquals(SettingsNavArgs(), SettingsScreenDestination.argsFrom(navController.currentBackStackEntry!!))
    }
}

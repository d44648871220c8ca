/*
 * Defines the navigation tree for compose-destinations: five named graphs, home, discover,
 * content, myStern and forceUpdate, nested under one root graph that starts at home. Every graph
 * except forceUpdate takes its own start screen plus the shared destination list. NamedNavGraph
 * then appends the developer options list to each graph, so those screens belong to all five.
 * RootNavGraph reads the graphs back from this object while it is built, which ties the order of
 * the declarations here to correct initialization.
 */
package de.obvovan.stern.functionality.shared.navigation

import com.ramcosta.composedestinations.spec.NavGraphSpec

import de.obvovan.forceUpdate.destinations.ForceUpdateScreenDestination
import de.obvovan.stern.ui.common.components.destinations.ImageLightBoxDestination
import de.obvovan.stern.ui.common.components.destinations.TickarooWebViewDestination
import de.obvovan.stern.ui.developerOptions.destinations.IxvaLorDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.IxvaLorScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ConsentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ConsentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ContentDevScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.CrashlyticsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.DeveloperOptionsScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.EnvironmentScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.ImageLoadingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.NetworkTrackingScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.PushScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.RemoteConfigScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsDialogScreenDestination
import de.obvovan.stern.ui.developerOptions.destinations.TrackingEventsScreenDestination
import de.obvovan.stern.ui.discover.destinations.DiscoverScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.ArticleScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksScreenDestination
import de.obvovan.stern.ui.home.destinations.HomeScreenDestination
import de.obvovan.stern.ui.home.destinations.MySternScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsScreenDestination
import de.obvovan.stern.ui.home.destinations.TabContentScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.LoginScreenDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVDialogScreenDestination
import de.obvovan.stern.ui.login.destinations.ResetDPVScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewDialogScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewModalScreenDestination
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination

/**
 * Property initializers run top to bottom. NamedNavGraph and RootNavGraph read this object's
 * properties while it is still initializing, so the two lists must stay above the graphs and root
 * must stay last. A property moved below the code that reads it would still be unset when read.
 */
object AppNavGraph {

    /**
     * These destinations are reachable inside home, discover, content and myStern, but not
     * forceUpdate. MySternScreenDestination is listed twice here, and HomeScreenDestination also
     * sits in home's own list. WebViewScreenDestination, WebViewModalScreenDestination,
     * LoginScreenDestination, ImageLightBoxDestination and MySternScreenDestination are also in
     * the developer list. Repeats share a route, so associateBy in NamedNavGraph keeps one entry
     * for each, the last one listed.
     */
    val sharedDestinations = listOf(
        ArticleScreenDestination,
        ArticleModalScreenDestination,
        ArticleDialogScreenDestination,
        WebViewScreenDestination,
        SettingsScreenDestination,
        WebViewModalScreenDestination,
        WebViewDialogScreenDestination,
        SettingsDialogScreenDestination,
        MySternScreenDestination,
        LoginScreenDestination,
        HomeScreenDestination,
        MySternScreenDestination,
        LoginDialogScreenDestination,
        ImageLightBoxDestination,
        BookmarksScreenDestination,
        BookmarksDialogScreenDestination
    )

    // Added to every named graph next to its own destinations
    val developerOptionsDestinations = listOf(
        DeveloperOptionsScreenDestination,
        DeveloperOptionsDialogScreenDestination,
        WebViewScreenDestination,
        WebViewModalScreenDestination,
        RemoteConfigScreenDestination,
        RemoteConfigDialogScreenDestination,
        TrackingEventsScreenDestination,
        TrackingEventsDialogScreenDestination,
        CrashlyticsScreenDestination,
        CrashlyticsDialogScreenDestination,
        NetworkTrackingScreenDestination,
        NetworkTrackingDialogScreenDestination,
        ConsentScreenDestination,
        ConsentDialogScreenDestination,
        ImageLoadingScreenDestination,
        ImageLoadingDialogScreenDestination,
        EnvironmentScreenDestination,
        EnvironmentDialogScreenDestination,
        LoginScreenDestination,
        ResetDPVScreenDestination,
        ResetDPVDialogScreenDestination,
        ContentDevScreenDestination,
        ContentDevDialogScreenDestination,
        PushScreenDestination,
        PushDialogScreenDestination,
        ImageLightBoxDestination,
        IxvaLorScreenDestination,
        IxvaLorDialogScreenDestination,
        MySternScreenDestination
    )

    /**
     * Wraps the given graph as the start of a new RootNavGraph; each call builds a fresh instance,
     * while root below holds the one built when this object initializes.
     */
    fun getRoot(startRoute: NavGraphSpec): NavGraphSpec = RootNavGraph(startRoute)

    /**
     * Each graph lists its own start destination in otherRoutes as well. NamedNavGraph adds
     * startRoute to destinationsByRoute too, and both end up as one route entry.
     */
    val home = NamedNavGraph(
        route = "home",
        startRoute = HomeScreenDestination,
        otherRoutes = listOf(
            HomeScreenDestination,
            ForceUpdateScreenDestination,
            TickarooWebViewDestination
        ) + sharedDestinations
    )

    /**
     * Opens on DiscoverScreenDestination and adds only the shared list, unlike home, which also
     * carries ForceUpdateScreenDestination and TickarooWebViewDestination.
     */
    val discover = NamedNavGraph(
        route = "discover",
        startRoute = DiscoverScreenDestination,
        otherRoutes = listOf(
            DiscoverScreenDestination
        ) + sharedDestinations
    )

    /**
     * Opens on TabContentScreenDestination and otherwise holds the same destination set as
     * discover.
     */
    val content = NamedNavGraph(
        route = "content",
        startRoute = TabContentScreenDestination,
        otherRoutes = listOf(
            TabContentScreenDestination
        ) + sharedDestinations
    )

    /**
     * Opens on MySternScreenDestination, which the shared and developer lists also contain, so its
     * route still resolves to a single entry.
     */
    val myStern = NamedNavGraph(
        route = "myStern",
        startRoute = MySternScreenDestination,
        otherRoutes = listOf(
            MySternScreenDestination
        ) + sharedDestinations
    )

    /**
     * Leaves out sharedDestinations, so this graph holds only ForceUpdateScreenDestination plus
     * the developer options list that NamedNavGraph always appends.
     */
    val forceUpdate = NamedNavGraph(
        route = "forceUpdate",
        startRoute = ForceUpdateScreenDestination,
        otherRoutes = listOf(
            ForceUpdateScreenDestination
        )
    )

    /**
     * The root graph starts in home, and RootNavGraph's nested list repeats home alongside the
     * other four graphs.
     */
    val root = getRoot(
        startRoute = home
    )
}

/*
 * A navigation graph that passes its start screen, its extra screens and the developer options
 * list through routedIn(this), then keys them by route. Entries that share a route collapse to the
 * last one.
 */
package de.obvovan.stern.functionality.shared.navigation

import com.ramcosta.composedestinations.dynamic.routedIn
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

class NamedNavGraph(
    override val route: String,
    startRoute: DestinationSpec<*>,
    otherRoutes: List<DestinationSpec<*>>,
) : NavGraphSpec {

    override val startRoute = startRoute.routedIn(this)

    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        (listOf(startRoute) + otherRoutes + (AppNavGraph.developerOptionsDestinations)).routedIn(this).associateBy { it.route }
}

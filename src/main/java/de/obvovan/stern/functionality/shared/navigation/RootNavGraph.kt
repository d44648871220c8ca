/*
 * A top-level graph named root that owns no destinations itself. It starts at the graph passed in
 * and nests all five graphs read from AppNavGraph, so those must exist before it is built.
 */
package de.obvovan.stern.functionality.shared.navigation

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

class RootNavGraph(
    override val startRoute: NavGraphSpec,
) : NavGraphSpec {
    override val route: String = "root"

    override val destinationsByRoute: Map<String, DestinationSpec<*>> = emptyMap()

    override val nestedNavGraphs: List<NavGraphSpec> = listOf(
        AppNavGraph.home,
        AppNavGraph.discover,
        AppNavGraph.content,
        AppNavGraph.myStern,
        AppNavGraph.forceUpdate
    )
}

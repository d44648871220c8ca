package de.obvovan.stern.functionality.shared.navigation

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.NavGraphSpec
import de.obvovan.stern.functionality.shared.navigation.navigator.CoreNavigator

/**
 * With type safe navigation, each screen can set their destination dependencies, such as a nav controller.
 * We abstract this and add a [CoreNavigator] to our dependencies so we don't have to pass a navController
 * to each composable when it's required. Depending on which nav graph we are in, this will set the
 * navigators host graph.
 */
fun DependenciesContainerBuilder<*>.currentNavigator(): CoreNavigator {
    val navController = navController
    // The first ancestor, walking up from the destination, whose route matches a nested graph of
    // the root decides the host graph. A destination under no such graph throws
    // NotImplementedError.
    val navGraph = navBackStackEntry.destination.navGraph()
    return CoreNavigator(navGraph, navController)
}

// Get current host graph
fun NavDestination.navGraph(): NavGraphSpec = hierarchy.firstNotNullOfOrNull { destination ->
    AppNavGraph.root.nestedNavGraphs.find { navGraph -> destination.route == navGraph.route }
} ?: throw NotImplementedError("Unknown nav graph for destination $route")

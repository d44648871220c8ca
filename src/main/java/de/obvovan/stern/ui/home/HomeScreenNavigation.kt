/*
 * Extension functions on NavController move between content destinations, and every one of them
 * routes through navigateWithDelay. NavGraphBuilder extensions register each ContentDestination
 * route with composable. Each registered route renders through a ContentDestinationComposable
 * built from the shared navigator, controller and view cache factory. The four popupTo functions
 * share one builder: they pop back to the graph's start destination while saving its state, keep a
 * second copy of the target off the top and restore the target's saved state. That way, switching
 * between these top-level screens keeps each screen's own back stack.
 */
package de.obvovan.stern.ui.home

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import de.obvovan.stern.ui.common.extensions.navigateWithDelay
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.navigation.ModalArticleDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

/**
 * Articles open either as a modal destination or as a regular content destination, chosen by the
 * modal flag.
 */
fun NavController.navigateToArticle(id: String, modal: Boolean = false) {
    // The modal branch skips the duplicate check below and always pushes a
    // ModalArticleDestination.
    if (modal) {
        navigateWithDelay(ModalArticleDestination(id))

        return
    }

    // Reading the current entry's id argument stops the article already on screen from being
    // pushed a second time. With no current entry or no id argument, currentId is null, and since
    // id is non-null the navigation always happens.
    val currentId = currentBackStackEntry?.arguments?.getString("id")
    if (currentId != id) {
        navigateWithDelay(ContentDestination.Article(id))
    }
}

fun NavController.navigateToBookmarks() {
    // launchSingleTop keeps a second bookmarks entry off the top when it is already shown. Unlike
    // the popupTo functions, the entries beneath are left in place.
    navigateWithDelay(
        ContentDestination.BookmarkList,
        builder = { launchSingleTop = true },
    )
}

fun NavController.navigateToSternPlus() {
    navigateWithDelay(
        ContentDestination.SternPlus,
        builder = { launchSingleTop = true },
    )
}

fun NavController.popupToHome() {
    // Popping to the start destination with saveState, then navigating with restoreState, brings
    // Home back with the state it had when last left instead of as a fresh entry.
    navigateWithDelay(
        ContentDestination.Home,
        builder = {
            popUpTo(graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        },
    )
}

fun NavController.popupToSternPlus() {
    navigateWithDelay(
        ContentDestination.SternPlus,
        builder = {
            popUpTo(graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        },
    )
}

fun NavController.popupToContents() {
    navigateWithDelay(
        ContentDestination.Content,
        builder = {
            popUpTo(graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        },
    )
}

fun NavController.popupToDiscover() {
    navigateWithDelay(
        ContentDestination.Discover,
        builder = {
            popUpTo(graph.findStartDestination().id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        },
    )
}

fun NavGraphBuilder.homeScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    // composable registers the route by the destination type. The lambda's argument is the
    // NavBackStackEntry, which is handed to the composable object's invoke operator.
    composable<ContentDestination.Home> {
        with(ContentDestinationComposable(navController, navigator, viewCacheFactory, 1)) { invoke(it) }
    }
}

fun NavGraphBuilder.contentsScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    composable<ContentDestination.Content> {
        with(ContentDestinationComposable(navController, navigator, viewCacheFactory, 0)) { invoke(it) }
    }
}

fun NavGraphBuilder.sternPlusScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    composable<ContentDestination.SternPlus> {
        with(ContentDestinationComposable(navController, navigator, viewCacheFactory, 5)) { invoke(it) }
    }
}

fun NavGraphBuilder.articleScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    composable<ContentDestination.Article> {
        with(ContentDestinationComposable(navigator, navController, viewCacheFactory, 3)) { invoke(it) }
    }
}

fun NavGraphBuilder.settingsScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    composable<ContentDestination.Settings> {
        with(ContentDestinationComposable(navigator, navController, viewCacheFactory, 2)) { invoke(it) }
    }
}

fun NavGraphBuilder.bookmarksScreen(
    navigator: HomeScreenNavigator,
    navController: NavController,
    viewCacheFactory: ViewCacheFactory,
) {
    composable<ContentDestination.BookmarkList> {
        with(ContentDestinationComposable(navigator, navController, viewCacheFactory, 4)) { invoke(it) }
    }
}

/*
 * Renders the content screen for one navigation destination. `destinationIndex`, fixed at
 * construction, selects which route class is decoded from the back stack entry. Each branch
 * creates a view cache remembered across recompositions and decodes the typed route. It then
 * passes both to `ContentScreen` along with the navigator and nav controller. Indices 0, 1 and the
 * fallback branch are root tabs: they install the bottom navigation back handler and pass `true`
 * as the last argument. Branches 2, 3 and 4 do neither.
 */
package de.obvovan.stern.ui.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import de.obvovan.stern.ui.common.navigation.BottomNavigationRootScreenBackHandler
import de.obvovan.stern.ui.common.navigation.ContentDestination
import de.obvovan.stern.ui.common.viewcache.ViewCacheFactory
import de.obvovan.stern.ui.home.state.HomeScreenNavigator

internal class ContentDestinationComposable(
    private val navController: NavController,
    private val navigator: HomeScreenNavigator,
    private val viewCacheFactory: ViewCacheFactory,
    private val destinationIndex: Int
) {
    /**
     * This constructor takes the same parameters with `navigator` and `navController` swapped.
     * Because their types differ, callers can pass either positional order.
     */
    constructor(
        navigator: HomeScreenNavigator,
        navController: NavController,
        viewCacheFactory: ViewCacheFactory,
        destinationIndex: Int
    ) : this(navController, navigator, viewCacheFactory, destinationIndex)

    // 0: contents, 1: home, 2: settings, 3: article, 4: bookmarks, else: stern plus
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The index has to match the route the entry was registered with, because `toRoute`
        // decodes the entry's arguments into the class chosen here.
        when (destinationIndex) {
            0 -> {
                BottomNavigationRootScreenBackHandler(navController)
                // `remember` without keys creates the cache on the first composition of this
                // destination and reuses it afterwards, so later changes to `entry` do not rebuild
                // it.
                val viewCache = remember { viewCacheFactory.create(entry) }
                val content = entry.toRoute<ContentDestination.Content>()
                ContentScreen(
                    navigator,
                    content,
                    navController,
                    viewCache,
                    true
                )
            }

            1 -> {
                BottomNavigationRootScreenBackHandler(navController)
                val viewCache = remember { viewCacheFactory.create(entry) }
                val home = entry.toRoute<ContentDestination.Home>()
                ContentScreen(
                    navigator,
                    home,
                    navController,
                    viewCache,
                    true
                )
            }

            2 -> {
                // No root back handler is installed here, and the trailing `ContentScreen`
                // argument is left out.
                val viewCache = remember { viewCacheFactory.create(entry) }
                val settings = entry.toRoute<ContentDestination.Settings>()
                ContentScreen(
                    navigator,
                    settings,
                    navController,
                    viewCache
                )
            }

            3 -> {
                val viewCache = remember { viewCacheFactory.create(entry) }
                val article = entry.toRoute<ContentDestination.Article>()
                ContentScreen(
                    navigator,
                    article,
                    navController,
                    viewCache
                )
            }

            4 -> {
                val viewCache = remember { viewCacheFactory.create(entry) }
                val bookmarkList = entry.toRoute<ContentDestination.BookmarkList>()
                ContentScreen(
                    navigator,
                    bookmarkList,
                    navController,
                    viewCache
                )
            }

            else -> {
                // Any index outside 0–4, including negatives, ends up in this branch.
                BottomNavigationRootScreenBackHandler(navController)
                val viewCache = remember { viewCacheFactory.create(entry) }
                val sternPlus = entry.toRoute<ContentDestination.SternPlus>()
                ContentScreen(
                    navigator,
                    sternPlus,
                    navController,
                    viewCache,
                    true
                )
            }
        }
    }
}

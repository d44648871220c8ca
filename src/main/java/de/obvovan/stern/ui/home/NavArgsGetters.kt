/*
 * Resolves typed navigation arguments for the home destinations from either a SavedStateHandle or
 * a NavBackStackEntry. The reified extensions turn the requested type into a Class and pass it to
 * the matching non-inline navArgs. That function picks the generated destination whose argsFrom
 * rebuilds the args object. Both lookup tables list the same six classes, so a new args class must
 * be added to each one.
 */
package de.obvovan.stern.ui.home

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import de.obvovan.stern.ui.home.destinations.ArticleModalScreenDestination
import de.obvovan.stern.ui.home.destinations.BookmarksScreenDestination
import de.obvovan.stern.ui.home.destinations.HomeScreenDestination
import de.obvovan.stern.ui.home.destinations.MySternScreenDestination
import de.obvovan.stern.ui.home.destinations.SettingsDialogScreenDestination
import de.obvovan.stern.ui.home.destinations.TabContentScreenDestination

// View Models can use `SavedStateHandle.navArgs()` to retrieve the arguments for the current destination.
inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

// Composables can use `NavBackStackEntry.navArgs()` to retrieve the arguments for the current destination.
inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

// The internal API functions using generated *Destination file extensions.
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle
): T {
    // The branch is chosen by class equality; for example,
    // savedStateHandle.navArgs<MySternNavArgs>() passes MySternNavArgs::class.java and reaches
    // MySternScreenDestination. Any class not listed throws an IllegalStateException from error().
    return when (argsClass) {
        ArticleNavArgs::class.java -> ArticleModalScreenDestination.argsFrom(argsContainer)
        BookmarksNavArgs::class.java -> BookmarksScreenDestination.argsFrom(argsContainer)
        HomeScreenNavArgs::class.java -> HomeScreenDestination.argsFrom(argsContainer)
        MySternNavArgs::class.java -> MySternScreenDestination.argsFrom(argsContainer)
        TabContentNavArgs::class.java -> TabContentScreenDestination.argsFrom(argsContainer)
        // SettingsNavArgs is read through the dialog destination, SettingsDialogScreenDestination.
        SettingsNavArgs::class.java -> SettingsDialogScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry
): T {
    // This is the same mapping as in the SavedStateHandle overload; the unchecked cast to T relies
    // on each destination's argsFrom returning the class its branch matched.
    return when (argsClass) {
        ArticleNavArgs::class.java -> ArticleModalScreenDestination.argsFrom(argsContainer)
        BookmarksNavArgs::class.java -> BookmarksScreenDestination.argsFrom(argsContainer)
        HomeScreenNavArgs::class.java -> HomeScreenDestination.argsFrom(argsContainer)
        MySternNavArgs::class.java -> MySternScreenDestination.argsFrom(argsContainer)
        TabContentNavArgs::class.java -> TabContentScreenDestination.argsFrom(argsContainer)
        SettingsNavArgs::class.java -> SettingsDialogScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

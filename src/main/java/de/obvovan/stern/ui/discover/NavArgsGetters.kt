/*
 * Resolves typed navigation arguments from a SavedStateHandle or a back-stack entry. The reified
 * wrappers pass the class to the non-inline overloads, which accept only DiscoverNavArgs.
 */
package de.obvovan.stern.ui.discover

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import de.obvovan.stern.ui.discover.destinations.DiscoverScreenDestination

public inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

public inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The unchecked cast below is reached only when T is DiscoverNavArgs, so it only ever returns
    // the requested type.
    if (argsClass != DiscoverNavArgs::class.java) throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    return DiscoverScreenDestination.argsFrom(argsContainer) as T
}

public fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    if (argsClass != DiscoverNavArgs::class.java) throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    return DiscoverScreenDestination.argsFrom(argsContainer) as T
}

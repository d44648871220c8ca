/*
 * Resolves typed navigation argument objects from a SavedStateHandle or a NavBackStackEntry. The
 * reified extensions pass T's class to the matching resolver, and each resolver only supports
 * ResetDpvNavArgs.
 */
package de.obvovan.stern.ui.login

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.login.destinations.ResetDPVScreenDestination
import de.obvovan.stern.ui.login.resetDpv.ResetDpvNavArgs

public inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

public inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Matching uses class equality, so a subclass or any other class falls to error, which throws
 * IllegalStateException.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when(argsClass) {
    ResetDpvNavArgs::class.java -> ResetDPVScreenDestination.argsFrom(argsContainer) as T
    else -> error("Class ${argsClass} is not a navigation arguments class!")
}

@Suppress("UNCHECKED_CAST")
public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when(argsClass) {
    ResetDpvNavArgs::class.java -> ResetDPVScreenDestination.argsFrom(argsContainer) as T
    else -> error("Class ${argsClass} is not a navigation arguments class!")
}

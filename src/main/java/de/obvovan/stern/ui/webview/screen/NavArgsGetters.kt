/*
 * Resolves typed navigation arguments from a saved-state handle or a back-stack entry: the reified
 * extensions pass T's class to the matching function, which delegates to
 * WebViewScreenDestination.argsFrom.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import de.obvovan.stern.ui.webview.screen.destinations.WebViewScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)
inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

// Only the web view screen's arguments class is supported.
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return if (argsClass == WebViewScreenNavArgs::class.java) {
        // The cast is unchecked, but the class check above means T is WebViewScreenNavArgs here.
        WebViewScreenDestination.argsFrom(argsContainer) as T
    } else {
        // A wrong class fails only at runtime, not at compile time.
        throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return if (argsClass == WebViewScreenNavArgs::class.java) {
        WebViewScreenDestination.argsFrom(argsContainer) as T
    } else {
        throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

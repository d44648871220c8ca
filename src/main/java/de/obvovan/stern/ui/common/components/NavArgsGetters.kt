/*
 * Turns a requested navigation-arguments class into the parsed arguments of the matching
 * destination. The arguments are read from either a SavedStateHandle or a NavBackStackEntry. The
 * reified extensions pass T::class.java to the class-keyed functions, which compare it against the
 * two known argument classes and delegate to that destination's argsFrom.
 */
package de.obvovan.stern.ui.common.components

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import de.obvovan.stern.ui.common.components.destinations.ImageLightBoxDestination
import de.obvovan.stern.ui.common.components.destinations.TickarooWebViewDestination
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageLightBoxNavargs
import de.obvovan.stern.ui.common.components.webview.tickaroo.TickarooWebViewScreenNavArgs

inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Any other class throws IllegalStateException; the cast to T is unchecked, and it matches only
 * because each branch is chosen by argsClass.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        ImageLightBoxNavargs::class.java -> ImageLightBoxDestination.argsFrom(argsContainer)
        TickarooWebViewScreenNavArgs::class.java -> TickarooWebViewDestination.argsFrom(
            argsContainer
        )

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Same mapping as above, but it reads from a back stack entry.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
    when (argsClass) {
        ImageLightBoxNavargs::class.java -> ImageLightBoxDestination.argsFrom(argsContainer)
        TickarooWebViewScreenNavArgs::class.java -> TickarooWebViewDestination.argsFrom(
            argsContainer
        )

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T

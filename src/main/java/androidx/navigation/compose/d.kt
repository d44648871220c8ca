/*
 * Builds a one-argument function whose branch is fixed by the kind given at construction, reading
 * source differently in each branch. One branch makes a navigation controller from the Context in
 * source and restores it from the Bundle argument. The other computes a SizeTransform for the
 * entry being animated in, and uses the lambda in source only as a fallback.
 */
package androidx.navigation.compose

import android.content.Context
import android.os.Bundle
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.SizeTransform
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy

// kind 0 restores a controller from saved state, any other kind resolves the size transform.
public class d(
    val source: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val savedState = p1 as Bundle?
                val navController = createNavController(source as Context)
                // The controller is restored before it is returned, so callers receive it already
                // carrying whatever state the Bundle held.
                navController.restoreState(savedState)
                return navController
            }
            else -> {
                val transitionScope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                // This cast requires the target destination to be a ComposeNavigator.Destination;
                // hierarchy then walks from it outward through its parent graphs.
                val destination = transitionScope.targetState.destination as ComposeNavigator.Destination
                // The nearest destination in the hierarchy that yields a size transform wins.
                val transform = destination.hierarchy.firstNotNullOfOrNull { destination ->
                    when (destination) {
                        is ComposeNavigator.Destination -> destination.sizeTransform
                        is ComposeNavGraphNavigator.ComposeNavGraph -> destination.sizeTransform
                        else -> null
                    }?.invoke(transitionScope)
                }
                // The source lambda is consulted only when no destination in the hierarchy yields
                // a transform; if source is null as well, the result is null.
                return transform
                    ?: (source as (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)?)
                        ?.invoke(transitionScope)
            }
        }
    }
}

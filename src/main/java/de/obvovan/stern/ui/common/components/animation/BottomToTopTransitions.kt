/*
 * Supplies a navigation destination style in which a screen slides upward from the bottom edge as
 * it enters and slides back down out of view as it leaves.
 */
package de.obvovan.stern.ui.common.components.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object BottomToTopTransitions : DestinationStyle.Animated {

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        return slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up)
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        // The downward exit mirrors the upward entry, so a screen leaves the way it came; neither
        // call passes an animationSpec, so both use the library's default slide timing.
        return slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down)
    }
}

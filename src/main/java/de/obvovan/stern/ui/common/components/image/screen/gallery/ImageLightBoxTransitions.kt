/*
 * Gives the lightbox its Compose Destinations screen animation: it rises from below while fading
 * in and sinks down while fading out. Fade and slide share one duration, so they start and end
 * together in both directions.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object ImageLightBoxTransitions : DestinationStyle.Animated {

    /**
     * Milliseconds used by all four tweens, so changing it retimes fade and slide together.
     */
    private const val DURATION = 200

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
        // Alpha rises linearly from 0 while the upward slide eases in, starting slowly and
        // speeding up.
        return fadeIn(
            animationSpec = tween(durationMillis = DURATION, delayMillis = 0, easing = LinearEasing),
            initialAlpha = 0f
        ) + slideIntoContainer(
            animationSpec = tween(durationMillis = DURATION, delayMillis = 0, easing = EaseIn),
            towards = AnimatedContentTransitionScope.SlideDirection.Up
        )
    }

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
        // Mirrors the enter: alpha falls linearly to 0 while the downward slide eases out,
        // starting fast and slowing, so the screen is fully transparent when the slide ends.
        return fadeOut(
            animationSpec = tween(durationMillis = DURATION, delayMillis = 0, easing = LinearEasing),
            targetAlpha = 0f
        ) + slideOutOfContainer(
            animationSpec = tween(durationMillis = DURATION, delayMillis = 0, easing = EaseOut),
            towards = AnimatedContentTransitionScope.SlideDirection.Down
        )
    }
}

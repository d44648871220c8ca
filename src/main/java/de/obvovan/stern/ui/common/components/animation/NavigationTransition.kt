/*
 * Defines one shared fade for screen changes, 300 ms from fully transparent to opaque and back,
 * and packages it as root navigation graph default animations.
 */
package de.obvovan.stern.ui.common.components.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations

object NavigationTransition {
    /**
     * initialAlpha 0f makes the entering screen start fully invisible, and tween(300) runs the
     * fade over 300 ms with the default easing.
     */
    val enterFadeTransition: EnterTransition = fadeIn(
        animationSpec = tween(300),
        initialAlpha = 0f,
    )

    val exitFadeTransition: ExitTransition = fadeOut(
        animationSpec = tween(300),
        targetAlpha = 0f,
    )

    /**
     * Built on first access, and the lambdas return the same two stored transition instances each
     * time instead of creating new ones.
     */
    val FADING: RootNavGraphDefaultAnimations by lazy {
        RootNavGraphDefaultAnimations(
            enterTransition = { enterFadeTransition },
            exitTransition = { exitFadeTransition },
        )
    }
}

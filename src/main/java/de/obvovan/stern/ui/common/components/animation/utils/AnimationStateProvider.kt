/*
 * Computes an animated scale factor for an image in Compose. Duration and easing are read from
 * AnimationHelper for the given index, and the target scale comes from the animation type. The
 * method returns the current value of a tween animation moving toward that target.
 */
package de.obvovan.stern.ui.common.components.animation.utils

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.entities.AnimationType

object AnimationStateProvider {

    @Composable
    fun imageScaleState(
        animationType: AnimationType,
        reversed: Boolean,
        index: Int,
    ): Float {
        // Keyed on index, so duration and easing are read again only when the index changes. The
        // cast throws if AnimationHelper returns something that is not a Number.
        val duration = remember(index) {
            (AnimationHelper.getValue(
                AnimationHelper.AnimationProperty.ContainerTranslationDuration,
                index
            ) as Number).toInt()
        }
        val easing = remember(index) {
            AnimationHelper.getValue(AnimationHelper.AnimationProperty.EaseImage, index) as Easing
        }

        // reversed is passed on as runAnimation. Any animation type other than KenBurns and Zoom
        // keeps the image at its natural scale of 1f.
        val targetValue = when (animationType) {
            AnimationType.KenBurns -> AnimationHelper.kenBurnsEffect(runAnimation = reversed, index)
            AnimationType.Zoom -> AnimationHelper.zoomEffect(runAnimation = reversed, index)
            else -> 1f
        }

        val animationSpec: AnimationSpec<Float> = tween(
            durationMillis = duration,
            delayMillis = 0,
            easing = easing
        )

        val animatedScale by animateFloatAsState(
            targetValue = targetValue,
            animationSpec = animationSpec,
            label = "imageScaleAnimation",
        )

        return animatedScale
    }
}

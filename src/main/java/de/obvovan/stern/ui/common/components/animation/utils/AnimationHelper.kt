/*
 * Holds the distance, scale, opacity, duration and easing settings for page content animations,
 * with one set for the first page (index 0) and another for every later page. Each setting is a
 * typed key whose default matches the first-page value, and getValue picks a map by page index and
 * falls back to that default. The remaining functions turn a runAnimation flag and a page index
 * into the value an animation should reach, so callers can flip the flag and animate between the
 * two results.
 */
package de.obvovan.stern.ui.common.components.animation.utils

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.entities.AnimationType

/**
 * Helper object for managing various animation properties.
 * Provides default values, type safety, and a simple API to access animation settings.
 */
object AnimationHelper {

    val containerTranslationDp = 16.dp
    val titleGroupTranslationDp = 24.dp
    val bottomGradientTranslationDp = 24.dp

    /**
     * The type parameter ties each key to the type that getValue returns for it, and defaultValue
     * is used whenever the selected page map has no entry for the key.
     */
    sealed class AnimationProperty<T>(val defaultValue: T) {
        data object ContainerTranslation : AnimationProperty<Dp>(containerTranslationDp)
        data object TitleGroupTranslation : AnimationProperty<Dp>(titleGroupTranslationDp)
        data object BottomGradientTranslation : AnimationProperty<Dp>(bottomGradientTranslationDp)
        data object ZoomInFactor : AnimationProperty<Float>(1.05f)
        data object KenBurnsFactor : AnimationProperty<Float>(1.05f)
        data object AlphaStartValue : AnimationProperty<Float>(0f)
        data object AlphaEnd : AnimationProperty<Float>(1f)
        data object ContainerTranslationDuration : AnimationProperty<Int>(900)
        data object TitleGroupTranslationDuration : AnimationProperty<Int>(350)
        data object AlphaTransitionDuration : AnimationProperty<Int>(900)
        data object BottomGradientAlphaDuration : AnimationProperty<Int>(350)
        data object BottomGradientDelay : AnimationProperty<Int>(250)
        data object EaseImage : AnimationProperty<Easing>(EaseOut)
        data object EaseTitleGroup : AnimationProperty<Easing>(EaseInOut)
        data object EaseBottomGradient : AnimationProperty<Easing>(EaseInOut)
    }

    /**
     * Every entry here equals its key's default, including the full 16 dp container rise and the
     * 900 ms container and fade durations.
     */
    private val firstPageValues = buildMap<AnimationProperty<*>, Any> {
        put(AnimationProperty.BottomGradientDelay, 250)
        put(AnimationProperty.ContainerTranslation, containerTranslationDp)
        put(AnimationProperty.TitleGroupTranslation, titleGroupTranslationDp)
        put(AnimationProperty.BottomGradientTranslation, bottomGradientTranslationDp)
        put(AnimationProperty.ZoomInFactor, 1.05f)
        put(AnimationProperty.KenBurnsFactor, 1.05f)
        put(AnimationProperty.AlphaStartValue, 0f)
        put(AnimationProperty.AlphaEnd, 1f)
        put(AnimationProperty.ContainerTranslationDuration, 900)
        put(AnimationProperty.TitleGroupTranslationDuration, 350)
        put(AnimationProperty.AlphaTransitionDuration, 900)
        put(AnimationProperty.BottomGradientAlphaDuration, 350)
        put(AnimationProperty.EaseImage, EaseOut)
        put(AnimationProperty.EaseTitleGroup, EaseInOut)
        put(AnimationProperty.EaseBottomGradient, EaseInOut)
    }

    /**
     * Differs from the first page only in a 0 dp container offset, 300 ms container and fade
     * durations, and EaseOut for the title and gradient easing.
     */
    private val otherPageValues = buildMap<AnimationProperty<*>, Any> {
        put(AnimationProperty.BottomGradientDelay, 250)
        put(AnimationProperty.ContainerTranslation, 0.dp)
        put(AnimationProperty.TitleGroupTranslation, titleGroupTranslationDp)
        put(AnimationProperty.BottomGradientTranslation, bottomGradientTranslationDp)
        put(AnimationProperty.ZoomInFactor, 1.05f)
        put(AnimationProperty.KenBurnsFactor, 1.05f)
        put(AnimationProperty.AlphaStartValue, 0f)
        put(AnimationProperty.AlphaEnd, 1f)
        put(AnimationProperty.ContainerTranslationDuration, 300)
        put(AnimationProperty.TitleGroupTranslationDuration, 350)
        put(AnimationProperty.AlphaTransitionDuration, 300)
        put(AnimationProperty.BottomGradientAlphaDuration, 350)
        put(AnimationProperty.EaseImage, EaseOut)
        put(AnimationProperty.EaseTitleGroup, EaseOut)
        put(AnimationProperty.EaseBottomGradient, EaseOut)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: AnimationProperty<T>, pageIndex: Int): T {
        // Index 0 selects the first-page map, and any other index, including a negative one,
        // selects the shared map. Example: ContainerTranslationDuration gives 900 for page 0 and
        // 300 for page 3.
        val values = if (pageIndex == 0) firstPageValues else otherPageValues
        return values[key] as? T ?: key.defaultValue
    }

    /**
     * Returns 0 dp once the animation runs and otherwise the 24 dp title offset, which is the same
     * on every page, so the title group moves 24 dp into its resting place.
     */
    fun offsetDistance(runAnimation: Boolean, pageIndex: Int): Dp {
        return if (runAnimation) 0.dp else getValue(AnimationProperty.TitleGroupTranslation, pageIndex)
    }

    /**
     * Chooses the pivot for scaling the image: the centre for Zoom, the left edge at half height
     * for KenBurns, and the bottom centre for any other type.
     */
    fun getImageTransformOrigin(animationType: AnimationType): TransformOrigin {
        return when (animationType) {
            AnimationType.Zoom -> TransformOrigin.Center
            AnimationType.KenBurns -> TransformOrigin(0f, 0.5f)
            else -> TransformOrigin(0.5f, 1f)
        }
    }

    /**
     * The target scale is 1.05 while running and 1 at rest, and both values are the same on every
     * page.
     */
    fun zoomEffect(runAnimation: Boolean, pageIndex: Int): Float {
        return if (runAnimation) getValue(AnimationProperty.ZoomInFactor, pageIndex) else 1f
    }

    fun kenBurnsEffect(runAnimation: Boolean, pageIndex: Int): Float {
        return if (runAnimation) getValue(AnimationProperty.ZoomInFactor, pageIndex) else 1f
    }

    /**
     * Only page 0 with the animation running gets a non-zero offset, 16 dp. Any other page, or a
     * stopped animation, yields 0 dp.
     */
    internal fun calculateVerticalTranslationEffect(runAnimation: Boolean, pageIndex: Int): Dp {
        return if (runAnimation && pageIndex == 0) {
            getValue(AnimationProperty.ContainerTranslation, pageIndex)
        } else 0.dp
    }

    /**
     * Gives full opacity (1) while running and full transparency (0) otherwise, and both values
     * are the same on every page.
     */
    fun alphaVisibility(runAnimation: Boolean, pageIndex: Int): Float {
        return if (runAnimation) {
            getValue(AnimationProperty.AlphaEnd, pageIndex)
        } else {
            getValue(AnimationProperty.AlphaStartValue, pageIndex)
        }
    }
}

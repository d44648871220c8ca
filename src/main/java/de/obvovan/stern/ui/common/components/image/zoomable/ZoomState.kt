package de.obvovan.stern.ui.common.components.image.zoomable

import androidx.annotation.FloatRange
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size

/**
 * Creates a [ZoomState] that is remembered across compositions.
 *
 * @param maxZoomFactor the maximum zoom factor that can be applied.
 * @param size the size of the composable in which the zoom state is used.
 * @param decaySpec the [DecayAnimationSpec] passed to the [ZoomState].
 */
@Composable
fun rememberZoomState(
    @FloatRange(from = 1.0) maxZoomFactor: Float = 5f,
    size: Size = Size.Zero,
    decaySpec: DecayAnimationSpec<Float>? = exponentialDecay()
) = remember {
    // remember has no keys, so later changes to maxZoomFactor, size or decaySpec are ignored and
    // the first values stay.
    ZoomState(maxZoomFactor, size, decaySpec)
}

package de.obvovan.stern.ui.common.components.image

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Called on every pinch / pan update to update the zoom scale and pan offset.
 *
 * On each call the handler:
 * 1. Multiplies the current scale by [zoom] and coerces the result to [scaleLimits].
 * 2. Re-computes the effective pan bounds from the updated scale so that the image cannot be
 *    dragged beyond its edges.
 * 3. Launches [zoomOffsetTo] to apply the pan delta.
 * 4. Updates [offsetAnimatable]'s bounds to those limits.
 *
 * @param scaleLimits   [Size] whose [Size.width] is the minimum scale and [Size.height] is
 *                      the maximum scale.
 * @param contentSize   Natural pixel dimensions of the image, used to compute pan bounds.
 * @param viewportSize  Pixel dimensions of the visible container, used to compute pan bounds.
 * @param offsetAnimatable [Animatable] for the current pan offset; its bounds are updated here.
 * @param scaleState    [MutableFloatState] holding the current zoom scale to update.
 * @param scope         [CoroutineScope] used to launch the async offset update.
 */
class ZoomableImageZoomHandler(
    private val scaleLimits: Size,
    private val contentSize: Size,
    private val viewportSize: IntSize,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val scaleState: MutableFloatState,
    private val scope: CoroutineScope,
) : (Offset, Offset, Float) -> Unit {

    /**
     * The centroid is accepted to match the gesture callback signature but is not used below.
     */
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float) {
        // The scale is updated before the bounds are computed, so the limits reflect the new zoom.
        // coerceIn throws if scaleLimits.width is greater than scaleLimits.height. A zoom of 0
        // clamps to the minimum.
        scaleState.floatValue = (scaleState.floatValue * zoom)
            .coerceIn(
                minimumValue = scaleLimits.width,
                maximumValue = scaleLimits.height,
            )
        val scaledWidth = contentSize.width * scaleState.floatValue
        val scaledHeight = contentSize.height * scaleState.floatValue

        // Half of the overflow is allowed on each side. For example, content width 1000 at scale 2
        // in a 1080 viewport gives maxX 460. If the scaled image is no larger than the viewport,
        // the bound is 0 and that axis cannot pan.
        val maxX = max(0f, (scaledWidth - viewportSize.width) * 0.5f)
        val maxY = max(0f, (scaledHeight - viewportSize.height) * 0.5f)

        scope.launch {
            offsetAnimatable.zoomOffsetTo(scaleState, pan, scaledHeight, viewportSize)
        }

        offsetAnimatable.updateBounds(lowerBound = Offset(-maxX, -maxY), upperBound = Offset(maxX, maxY))
    }
}

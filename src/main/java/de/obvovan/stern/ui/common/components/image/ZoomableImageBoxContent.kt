package de.obvovan.stern.ui.common.components.image

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope

/**
 * A [BoxWithConstraintsScope] content that enables pinch-to-zoom and pan gestures on a
 * [CachedImageView].
 *
 * The gesture layer wraps it with [zoomableGestureHandler], which listens for pointer events and
 * translates them into scale / offset changes.
 *
 * @param request       The image to load.
 * @param modifier      Layout modifier applied to the underlying [CachedImageView].
 * @param scope         [CoroutineScope] handed to the gesture handler for its animations.
 * @param offsetAnimatable [Animatable] holding the current pan offset.
 * @param scaleLimits   Minimum ([Size.width]) and maximum ([Size.height]) zoom scale.
 * @param scaleState    [MutableFloatState] holding the current zoom scale factor.
 * @param contentScale  How the image is scaled inside the box.
 */
class ZoomableImageBoxContent(
    private val request: SizeAwareImageRequest,
    private val modifier: Modifier,
    private val scope: CoroutineScope,
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val scaleLimits: Size,
    private val scaleState: MutableFloatState,
    private val contentScale: ContentScale,
) {

    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // A missing ratio gives a square. Otherwise height is width divided by the width/height
        // ratio. For example, width 900 with ratio 1.5 gives a height of 600.
        val width = constraints.maxWidth.toFloat()
        val height = request.ratio?.floatValue.let { 1f / (it ?: 1f) } * width
        val contentSize = Offset(width, height)
        val containerSize = IntSize(constraints.maxWidth, constraints.maxHeight)

        // Keyed on the sizes, so a change in container size or ratio builds a new handler instead
        // of clamping pans against stale dimensions.
        val gestureHandler = remember(
            scope,
            offsetAnimatable,
            scaleLimits,
            contentSize,
            containerSize,
        ) {
            zoomableGestureHandler(
                scaleLimits = scaleLimits,
                contentSize = contentSize,
                containerSize = containerSize,
                offsetAnimatable = offsetAnimatable,
                scaleState = scaleState,
                scope = scope,
            )
        }

        // The placeholder is off here, so the zoomable view shows no coloured box while loading.
        CachedImageView(
            request = request,
            contentScale = contentScale,
            showPlaceholder = false,
            modifier = modifier
                .fillMaxSize()
                .pointerInput(Unit, gestureHandler)
                .graphicsLayer(
                    scaleX = scaleState.floatValue,
                    scaleY = scaleState.floatValue,
                    translationX = offsetAnimatable.value.x,
                    translationY = offsetAnimatable.value.y,
                ),
        )
    }
}

/*
 * Shows an image that can be pinch-zoomed and panned inside a clipped box. A pointer gesture loop
 * turns raw pointer events into pan and zoom deltas once they pass the touch slop. The composable
 * applies those deltas to a shared scale state and an offset animatable. Both values are read only
 * in the graphics layer, so the image is transformed at draw time while the layout size that
 * onSizeChanged reports stays unscaled. When all pointers lift or another handler consumes an
 * event, the tracked release velocity drives a decay fling of the offset, unless the scale is
 * exactly 1.
 */
package de.obvovan.stern.ui.common.components.image

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * A zoomable image view which allows panning and zooming using scale and offset
 *
 * @param contentSize the lower (x) and upper (y) bound of the zoom scale
 */
@Composable
fun ZoomableImageView(
    request: SizeAwareImageRequest,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillWidth,
    contentSize: Offset = Offset(1f, 5f),
) {
    // Launches the offset snaps and flings from the gesture callbacks, which are not suspend
    // functions.
    val scope = rememberCoroutineScope()
    // Translation of the image in pixels. It is an Animatable so that a drag can snap it and a
    // release can fling it with decay, both through the same value.
    val offsetAnimatable = remember { Animatable(Offset.Zero, Offset.VectorConverter) }
    // Current zoom factor, written by the gesture callbacks and read by the graphics layer.
    val scaleState = remember { mutableFloatStateOf(1f) }
    BoxWithConstraints(
        modifier = modifier
            .clip(RectangleShape)
            .fillMaxSize()
            .wrapContentHeight(),
    ) {
        // Largest size the box allows its content; its height is compared with the scaled image
        // height to decide whether vertical panning applies.
        val viewportSize = IntSize(
            width = constraints.maxWidth,
            height = constraints.maxHeight,
        )
        // Unscaled layout size of the image, because graphicsLayer scaling does not change what
        // onSizeChanged reports.
        val imageSizeState = remember { mutableStateOf(IntSize.Zero) }
        val imageSize = imageSizeState.value
        SizeAwareImage(
            request = request,
            contentScale = contentScale,
            modifier = contentModifier
                .onSizeChanged { imageSizeState.value = it }
                .pointerInput(viewportSize, imageSize, contentSize) {
                    // The pointer input block restarts with a fresh VelocityTracker whenever the
                    // viewport, image size or zoom bounds change, so the callbacks never use stale
                    // sizes. The decay spec uses this scope's density.
                    val decaySpec = splineBasedDecay<Offset>(this)
                    detectGestures(
                        scale = scaleState,
                        velocityTracker = VelocityTracker(),
                        onGestureEnd = { velocity ->
                            // Fling with the velocity the pointer was released with; at the
                            // original scale the image stays centered, so there is no fling
                            if (scaleState.floatValue != 1f) scope.launch {
                                // Starts from the current offset and slows down along the spline
                                // decay curve.
                                offsetAnimatable.animateDecay(
                                    initialVelocity = Offset(velocity.x, velocity.y),
                                    animationSpec = decaySpec,
                                )
                            }
                        },
                        onGesture = { _, panChange, zoomChange ->
                            val newScale = (scaleState.floatValue * zoomChange)
                                .coerceIn(contentSize.x, contentSize.y)
                            scaleState.floatValue = newScale
                            val scaledHeight = imageSize.height * newScale
                            scope.launch {
                                // Back at the original scale the image is centered again;
                                // it only pans vertically once it is taller than the viewport.
                                val target = if (scaleState.floatValue == 1f) {
                                    // Reads the scale state as it is when the coroutine runs, not
                                    // the local newScale.
                                    Offset.Zero
                                } else {
                                    // With bounds 1 to 5, a scale of 4 times a zoom change of 1.5
                                    // gives 6, which is clamped to 5. An image 400 px tall in an
                                    // 800 px viewport at scale 1.5 is 600 px tall, so the vertical
                                    // pan is dropped and only the horizontal pan applies.
                                    val offsetAlongY = if (scaledHeight < viewportSize.height) {
                                        0f
                                    } else {
                                        panChange.y
                                    }
                                    // Pan deltas accumulate onto the current offset value.
                                    offsetAnimatable.value + Offset(panChange.x, offsetAlongY)
                                }
                                // snapTo cancels any running fling, so a new drag stops the decay
                                // at once.
                                offsetAnimatable.snapTo(target)
                            }
                        },
                    )
                }
                .graphicsLayer {
                    // Scales around the layer's default center pivot, so zooming keeps the image
                    // centered and does not follow the pinch centroid.
                    scaleX = scaleState.floatValue
                    scaleY = scaleState.floatValue
                    translationX = offsetAnimatable.value.x
                    translationY = offsetAnimatable.value.y
                },
        )
    }
}

/**
 * Handles pan and zoom gestures and reports the velocity once the pointers are released
 * or the gesture is consumed elsewhere.
 */
private suspend fun PointerInputScope.detectGestures(
    scale: State<Float>,
    velocityTracker: VelocityTracker,
    onGestureEnd: (Velocity) -> Unit,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float) -> Unit,
) {
    // Each pass handles one touch sequence from first down to last up. currentScale starts from
    // the shared scale and is multiplied by each zoom change until the slop is passed, after which
    // it is no longer updated.
    awaitEachGesture {
        var currentScale = scale.value
        var accumulatedPan = Offset.Zero
        var pastTouchSlop = false
        // Platform touch slop in pixels.
        val touchSlop = viewConfiguration.touchSlop

        // Wait for a new gesture to begin when the user presses the display.
        awaitFirstDown(requireUnconsumed = false)

        // Because requireUnconsumed is false, the gesture starts even if a child already consumed
        // the down event.
        do {
            val event = awaitPointerEvent()
            // A single consumed change from another handler counts as a cancel for the whole
            // event.
            val canceled = event.changes.any { it.isConsumed }
            // The end of the gesture is reported both on cancel and when the last pointer lifts.
            // The tracker is reset so the next gesture starts without old samples.
            if (canceled || event.changes.none { it.pressed }) {
                val velocity = velocityTracker.calculateVelocity()
                velocityTracker.resetTracking()
                onGestureEnd(velocity)
            }

            if (canceled) break

            // Zoom is the ratio of pointer spread between the previous and current positions, and
            // pan is the movement of the centroid; with a single pointer the zoom is 1.
            val zoomChange = event.calculateZoom()
            val panChange = event.calculatePan()

            if (!pastTouchSlop) {
                currentScale *= zoomChange
                accumulatedPan += panChange

                // At a scale of 1, a zoom change of 1.1 with pointers 100 px from their centroid
                // gives 0.1 × 100 = 10 px of zoom motion. With one pointer the centroid size is 0,
                // so only panning can pass the slop.
                val centroidSize = event.calculateCentroidSize(useCurrent = false)
                val zoomMotion = abs(1 - currentScale) * centroidSize
                val panMotion = accumulatedPan.getDistance()

                if (zoomMotion > touchSlop || panMotion > touchSlop) {
                    pastTouchSlop = true
                }
            }

            if (pastTouchSlop) {
                val centroid = event.calculateCentroid(useCurrent = false)
                // Events that neither move nor zoom are not forwarded.
                if (zoomChange != 1f || panChange != Offset.Zero) {
                    onGesture(centroid, panChange, zoomChange)
                }

                // Only pointers that moved feed the velocity tracker, each sample keyed by its
                // uptime.
                event.changes.forEach { change ->
                    if (!change.positionChanged()) return@forEach
                    velocityTracker.addPosition(
                        timeMillis = change.uptimeMillis,
                        position = change.position,
                    )
                    // Consume the change only while zoomed in
                    if (currentScale > 1f) {
                        // Because currentScale is frozen once the slop is passed, this test uses
                        // the starting scale times the zoom seen before the slop. At 1 or below
                        // the change stays unconsumed, so an outer handler can still take the
                        // drag.
                        change.consume()
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

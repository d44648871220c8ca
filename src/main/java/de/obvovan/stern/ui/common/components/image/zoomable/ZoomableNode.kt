package de.obvovan.stern.ui.common.components.image.zoomable

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.launch

/**
 * A [androidx.compose.ui.Modifier.Node] implementation providing zoom and pan functionality for
 * content within a composable.
 *
 * This node leverages [PointerInputModifierNode] and [LayoutModifierNode] to handle transform
 * gestures and to place its content accordingly.
 *
 * It interacts with a [ZoomState] instance to manage the zoom state.
 *
 * @param zoomState The [ZoomState] object that holds and manages the current zoom level.
 * @param canZoom A flag indicating whether zooming is enabled.
 * @param panZoomLock A flag that is passed on to the transform gesture detection.
 * @param scrollGesturePropagation A [ScrollGesturePropagation] value that defines how scroll gestures
 *   should be handled concerning other potentially scrollable UI elements.
 */
internal class ZoomableNode(
    zoomState: ZoomState,
    canZoom: Boolean,
    panZoomLock: Boolean,
    scrollGesturePropagation: ScrollGesturePropagation,
) : DelegatingNode(),
    PointerInputModifierNode,
    LayoutModifierNode {
    /**
     * The [ZoomState] instance managing the current zoom state.
     */
    var zoomState: ZoomState = zoomState

    /**
     * A boolean flag indicating if zooming is enabled.
     */
    var canZoom: Boolean = canZoom

    /**
     * Passed on to the transform gesture detection.
     */
    var panZoomLock: Boolean = panZoomLock

    /**
     * Defines how scroll gestures are handled concerning other potentially scrollable UI elements.
     */
    var scrollGesturePropagation: ScrollGesturePropagation = scrollGesturePropagation

    /**
     * The measured size of the content, obtained in [measure] and passed on to [ZoomState].
     */
    var size: Size = Size.Zero

    /**
     * Indicates if a zoom/pan gesture is currently active.
     */
    private var isGestureActive: Boolean? = null

    /**
     * Delegated so the gesture detector shares this node's lifecycle; its coroutine stops when the
     * node is detached.
     */
    private val pointerInputNode = delegate(
        SuspendingPointerInputModifierNode {
            // The lambdas and flag are captured once, when this node is created.
            this.detectTransformGestures(
                { this@ZoomableNode.canZoom },
                { centroid, pan, zoom, timeMillis ->
                    coroutineScope.launch {
                        // Launched in the node's scope so the gesture callback returns without
                        // waiting for the state update.
                        this@ZoomableNode.zoomState.applyGesture(pan, zoom, centroid, timeMillis)
                    }
                },
                { isGestureActive = true },
                {
                    // Cleared before endGesture is launched, so the flag already reads false while
                    // the end animation runs.
                    isGestureActive = false
                    coroutineScope.launch {
                        this@ZoomableNode.zoomState.endGesture()
                    }
                },
                panZoomLock,
            )
        },
    )

    // layout
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Measured with the incoming constraints unchanged; zooming never changes the layout size.
        val placeable = measurable.measure(constraints)
        size = IntSize(placeable.measuredWidth, placeable.measuredHeight).toSize()
        // Refreshed on every measure so ZoomState always works against the current content bounds.
        zoomState.layoutSize = size
        // The layout reports the unscaled size; scale and offset act only on the graphics layer,
        // so neighbours are never re-laid out by zooming.
        return layout(
            width = placeable.width,
            height = placeable.height,
        ) {
            // Places the content transformed by the current zoom state
            placeable.placeWithLayer(x = 0, y = 0) {
                scaleX = zoomState.scale
                scaleY = zoomState.scale
                translationX = zoomState.offsetX
                translationY = zoomState.offsetY
            }
        }
    }

    // input
    override fun onCancelPointerInput() =
        pointerInputNode.onCancelPointerInput()

    /**
     * Every event has to be forwarded to the delegated node, or gestures are never detected.
     */
    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize,
    ) {
        pointerInputNode.onPointerEvent(
            pointerEvent = pointerEvent,
            pass = pass,
            bounds = bounds,
        )
    }
}

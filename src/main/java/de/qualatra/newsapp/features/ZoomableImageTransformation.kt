/*
 * Applies zoom and pan gestures to the shared zoom and offset state, keeping zoom within 1 to 4
 * and bounding the offset by the maximum size times the current zoom.
 */
package de.qualatra.newsapp.features

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class ZoomableImageTransformation(
    val maxWidth: Float,
    val maxHeight: Float,
    val zoom: MutableState<Float>,
    val offset: MutableState<Offset>
): (Float, Offset, Float) -> Unit {
    override fun invoke(factor: Float, pan: Offset, rotate: Float) {
        zoom.value = (zoom.value * factor).coerceIn(1f..4f)
        // The bound uses the zoom that was just clamped, so with maxWidth 300 at zoom 2, x may
        // range from -600 to 600.
        offset.value = (offset.value + pan * 1.5f).coerceIn(
            -maxWidth * zoom.value..maxWidth * zoom.value,
            -maxHeight * zoom.value..maxHeight * zoom.value
        )
    }
}

/**
 * Each axis is clamped on its own.
 */
private fun Offset.coerceIn(
    horizontalRange: ClosedFloatingPointRange<Float>,
    verticalRange: ClosedFloatingPointRange<Float>
): Offset = Offset(x.coerceIn(horizontalRange), y.coerceIn(verticalRange))

/*
 * Builds a RadialGradient brush from stop-color pairs, split into parallel lists.
 */
@file:JvmName("RadialGradientKt")

package de.obvovan.stern.ui.common

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode

@Stable
fun Brush.Companion.radialGradient(
    vararg colorStops: Pair<Float, Color>,
    tileMode: TileMode = TileMode.Clamp,
    angleInDegrees: Float = 0f,
): Brush {
    // Both lists keep the pair order, so (0f to Red, 1f to Blue) yields colors [Red, Blue] and
    // stops [0f, 1f].
    val colors = colorStops.map(Pair<Float, Color>::second)
    val stops = colorStops.map(Pair<Float, Color>::first)
    return RadialGradient(
        colors = colors,
        stops = stops,
        tileMode = tileMode,
        angleInDegrees = angleInDegrees,
    )
}

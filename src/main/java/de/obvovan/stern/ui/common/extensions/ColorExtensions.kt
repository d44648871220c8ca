/*
 * Brightens a color by moving its HSV value toward 1 by the given fraction of the gap.
 */
package de.obvovan.stern.ui.common.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlin.ranges.coerceIn

/**
 * Example: value 0.4 with factor 0.5 gives 0.4 + 0.5 × 0.6 = 0.7.
 */
fun Color.lighten(factor: Float): Color {
    val argb = this.toArgb()
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(argb, hsv)
    // HSV[2] is Brightness
    hsv[2] = (hsv[2] + (factor * (1f - hsv[2]))).coerceIn(0f, 1f)
    return Color(android.graphics.Color.HSVToColor(hsv))
}

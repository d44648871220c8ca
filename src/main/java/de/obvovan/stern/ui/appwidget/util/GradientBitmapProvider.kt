/*
 * Builds ARGB_8888 bitmaps for widget backgrounds. safeCreateBitmap allocates each bitmap; on bad
 * sizes or allocation failures it logs and returns null. The painting functions return null
 * whenever that allocation fails. createGradientBitmap fills its bitmap with a bottom-to-top
 * linear gradient. createRadialGradientBitmap uses a radial gradient whose center is pushed toward
 * the edge by an angle. combineBitmaps stacks same-sized layers onto a fresh bitmap.
 */
package de.obvovan.stern.ui.appwidget.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.toArgb
import de.obvovan.implementation.OneLogger
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

fun combineBitmaps(
    bitmaps: Array<Bitmap?>,
    width: Int,
    height: Int
): Bitmap? {
    val combinedBitmap = safeCreateBitmap(width, height) ?: return null

    val canvas = Canvas(combinedBitmap)

    // Layers are drawn in array order, so later entries cover earlier ones; if no entry qualifies,
    // the result stays fully transparent.
    for (bitmap in bitmaps) {
        if (bitmap != null) {
            try {
                // Only bitmaps matching the target size are drawn
                if (!bitmap.isRecycled && bitmap.width == width && bitmap.height == height) {
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                }
            } catch (e: Exception) {
                OneLogger.logger?.e("CombineError", "Failed to draw: ${e.message}", null, true)
            }
        }
    }

    return combinedBitmap
}

fun safeCreateBitmap(
    width: Int,
    height: Int
): Bitmap? {
    // Zero or negative sizes are rejected here because Bitmap.createBitmap throws on them.
    if (width > 0 && height > 0) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
            OneLogger.logger?.e("BitmapError", "OOM: ${e.message}", null, true)
        } catch (e: Exception) {
            OneLogger.logger?.e("BitmapError", "Unexpected: ${e.message}", null, true)
        }
        return null
    }
    OneLogger.logger?.e("BitmapError", "Invalid dimensions: ${width}x${height}", null, true)
    return null
}

fun createGradientBitmap(
    width: Int,
    height: Int,
    colors: List<Color>,
    stops: List<Float> = listOf(0f, 1f)
): Bitmap? {
    val bitmap = safeCreateBitmap(width, height) ?: return null
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        // The gradient starts with the first color at the bottom edge and ends with the last at
        // the top; the default stops fit exactly two colors.
        shader = LinearGradient(
            0f, height.toFloat(), 0f, 0f,
            colors.map { it.toArgb() }.toIntArray(),
            stops.toFloatArray(),
            Shader.TileMode.CLAMP
        )
    }

    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

    return bitmap
}

fun createRadialGradientBitmap(
    width: Int,
    height: Int,
    colors: List<Color>,
    stops: List<Float>? = null,
    angleInDegrees: Float = 0f,
    tileMode: TileMode = TileMode.Clamp
): Bitmap? {
    val bitmap = safeCreateBitmap(width, height) ?: return null
    val canvas = Canvas(bitmap)
    val paint = Paint().apply {
        // The center lies on the ellipse inscribed in the bounds, for example width 200 at 0
        // degrees gives 100 + 100 * 1 = 200, the right edge, and 90 degrees puts centerY on the
        // bottom edge because y grows downward.
        val centerX = width / 2f + width / 2 * cos(Math.toRadians(angleInDegrees.toDouble()))
        val centerY = height / 2f + height / 2 * sin(Math.toRadians(angleInDegrees.toDouble()))

        // The radius is two thirds of the diagonal, so 300x400 gives 500 / 1.5 ≈ 333.3.
        val radius = (sqrt((width * width + height * height).toDouble()) / 1.5).toFloat()

        val shader = RadialGradient(
            centerX.toFloat(),
            centerY.toFloat(),
            radius,
            colors.map { it.toArgb() }.toIntArray(),
            stops?.toFloatArray(),
            when (tileMode) {
                // Compose tile modes map to their platform equivalents; any other mode falls back
                // to CLAMP.
                TileMode.Repeated -> Shader.TileMode.REPEAT
                TileMode.Mirror -> Shader.TileMode.MIRROR
                else -> Shader.TileMode.CLAMP
            }
        )
        this.shader = shader
    }
    canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    return bitmap
}

/*
 * Draws a headline block whose background is one bitmap built from three gradient layers, and
 * sizes its marker from the header padding. The marker width is headerPadding times 1.5 in dp, and
 * the header width is that width times a factor from the reference marker proportions; both go to
 * the column content as plain floats. The gradient is built on the IO dispatcher inside a
 * LaunchedEffect and kept in remembered state. Until it arrives, or if it has been recycled, the
 * column falls back to a solid color background.
 */
package de.obvovan.stern.ui.appwidget.component

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.ImageProvider
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.unit.ColorProvider
import de.obvovan.stern.ui.appwidget.util.combineBitmaps
import de.obvovan.stern.ui.appwidget.util.createGradientBitmap
import de.obvovan.stern.ui.appwidget.util.createRadialGradientBitmap
import de.obvovan.stern.ui.common.extensions.getScaleFactor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Only the ratio of these reference sizes is used, through getScaleFactor; their absolute dp
 * values never reach the layout.
 */
val ORIGINAL_MARKER_WIDTH = 64.dp
val ORIGINAL_MARKER_HEIGHT = 45.72.dp

@Composable
internal fun HeadlineContent(
    kicker: String,
    headline: String,
    isPortrait: Boolean,
    color: ColorProvider,
    headerPadding: Int,
    @DrawableRes markerRes: Int,
    modifier: GlanceModifier = GlanceModifier,
    gradientScale: Int = 2
) {
    val scaleFactor = ORIGINAL_MARKER_WIDTH.value.toDouble().getScaleFactor(ORIGINAL_MARKER_HEIGHT.value.toDouble())
    // For example, a headerPadding of 16 gives a 24 dp marker.
    val markerWidth = (headerPadding * 1.5f).dp
    val headerWidth = (markerWidth.value * scaleFactor).dp

    // Background gradient bitmap, built off the main thread
    val bitmapState = remember { mutableStateOf<Bitmap?>(null) }
    // Keyed on gradientScale, so a new scale rebuilds the bitmap. The state itself is remembered
    // without a key, so the previous bitmap stays drawn until the new one is stored.
    LaunchedEffect(gradientScale) {
        bitmapState.value = withContext(Dispatchers.IO) {
            // Each layer is gradientScale * 40 by 40 pixels, so the default scale of 2 gives 80 by
            // 40.
            val topGradient = createGradientBitmap(
                gradientScale * 40,
                40,
                listOf(Color(0x4D000000), Color(0x00FFFFFF)),
                listOf(0.0f, 0.5f)
            )
            val dotGradient = createRadialGradientBitmap(
                gradientScale * 40, 40,
                listOf(Color(0x80000000.toInt()), Color(0x00FFFFFF)),
                listOf(0.0f, 0.5f), 180f
            )
            val bottomGradient = createGradientBitmap(
                gradientScale * 40,
                40,
                listOf(Color(0xFF393742), Color(0x00393742)),
                listOf(0.05f, 0.6f)
            )
            // The combined size matches the layers, gradientScale * 40 by 40 pixels.
            combineBitmaps(
                arrayOf(topGradient, dotGradient, bottomGradient),
                gradientScale * 40,
                40
            )
        }
    }
    val bitmap = bitmapState.value
    // A recycled bitmap can no longer be drawn, so it is handled like a missing one.
    Column(
        modifier = (if (bitmap != null && !bitmap.isRecycled) modifier
            .background(
                ImageProvider(bitmap)
            ) else modifier.background(color))
            .fillMaxSize(),
        verticalAlignment = Alignment.Bottom,
        content = HeadlineContentColumnLambda(
            headerPadding,
            color,
            headline,
            isPortrait,
            markerRes,
            headerWidth.value,
            markerWidth.value,
            kicker
        ) as @Composable ColumnScope.() -> Unit
    )
}

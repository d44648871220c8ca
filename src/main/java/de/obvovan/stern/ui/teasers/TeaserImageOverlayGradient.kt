/*
 * Draws scrim layers over a teaser image, using the given color plus black shading. The medium
 * opulent teaser gets radial and vertical layers sized from its measured box. Every other teaser
 * type gets the large variant, whose gradients change with the window type. Each layer is a Box
 * that fills its parent, so later layers paint over earlier ones.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged

import de.obvovan.stern.ui.common.components.LinearGradient
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.TeaserType

import kotlin.math.max

/**
 * Provides colored OverlayGradient Scrim for teasers in the given color
 */
@Composable
fun TeaserImageOverlayGradient(
    teaserType: TeaserType,
    color: Color,
    windowType: WindowType
) {
    // Only TeaserType.OpulentMedium selects the medium scrim. Any other type falls back to the
    // large scrim, which also depends on windowType.
    if (teaserType == TeaserType.OpulentMedium) overlayGradientMedium(color) else overlayGradientLarge(color, windowType)
}

@Composable
fun overlayGradientLarge(color: Color, windowType: WindowType) {
    val isCompact = windowType == WindowType.Compact

    // Compact windows fade the tint from 50% to 10% alpha with no explicit angle. Other windows
    // fade to fully transparent along a 30-degree angle.
    val linearGradient: LinearGradient = if (isCompact)
        LinearGradient(
            arrayOf(
                0f to color.copy(alpha = 0.50f),
                0.5f to color.copy(alpha = 0.10f),
            )
        )
    else LinearGradient(
        arrayOf(
            0f to color.copy(alpha = 0.50f),
            0.5f to color.copy(alpha = 0.0f),
        ), angleInDegrees = 30f
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(linearGradient)
    )

    // Bottom fade: transparent down to 60% of the height, then reaching solid color at 95%. The
    // lowest 5% is therefore fully covered by the color.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.6f to color.copy(alpha = 0.0f),
                        0.95f to color.copy(alpha = 1.0f),
                    )
                )
            )
    )
    // Expanded windows get a 60-degree black shade, darkest at 60% near its start. Other windows
    // get a vertical shade that rises from 5% black at mid-height to 30% at the bottom.
    val brush: Brush = if (windowType == WindowType.Expanded)
        LinearGradient(
            arrayOf(
                0.05f to Color.Black.copy(alpha = 0.60f),
                0.55f to Color.Black.copy(alpha = 0.10f),
            ),
            angleInDegrees = 60f
        )
    else Brush.verticalGradient(
        colorStops = arrayOf(
            0.5f to Color.Black.copy(alpha = 0.05f),
            1f to Color.Black.copy(alpha = 0.3f)
        )
    )
    // This layer is drawn last, so the black shading sits on top of both color layers.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = brush
            )
    )
}

@Composable
fun overlayGradientMedium(color: Color) {
    // Holds the measured box size in pixels. It stays zero until the first layout reports a size,
    // and the change then recomposes the gradients.
    var boxSize by remember { mutableStateOf(Size.Zero) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { size -> boxSize = Size(size.width.toFloat(), size.height.toFloat()) }
    ) {

        // Radial glow centered on the top-right corner (x = width, y = 0) with a radius equal to
        // the width. max(1f, …) keeps the radius positive while the size is still zero. For
        // example, with width 400px the glow is transparent within 240px of the corner and reaches
        // 50% color at 400px.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.radialGradient(
                        colorStops = arrayOf(
                            0.6f to color.copy(alpha = 0.0f),
                            1.0f to color.copy(alpha = 0.50f),
                        ),
                        center = Offset(boxSize.width, 0f),
                        radius = max(1f, boxSize.width),
                    )
                )
        )

        // Vertical fade from transparent at 40% of the height to solid color at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        0.4f to color.copy(alpha = 0.0f),
                        1.0f to color.copy(alpha = 1.0f),
                    )
                )
        )

        // Black shade with no darkening at the top, 20% at 85% of the height and 40% at the
        // bottom, stacked over both color layers.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(
                            0.0f to Color.Black.copy(alpha = 0.00f),
                            0.85f to Color.Black.copy(alpha = 0.20f),
                            1f to Color.Black.copy(alpha = 0.40f)
                        )
                    )
                )
        )
    }
}

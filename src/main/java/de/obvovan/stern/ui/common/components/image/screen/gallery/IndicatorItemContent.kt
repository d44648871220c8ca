/*
 * Turns an item index into a page (firstPage + index) and colors its dot by blending inactive
 * toward active as the fractional currentPage nears it: page 2 at currentPage 2.3 gets weight 0.7.
 * Its size comes from indicatorScale.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs

// Content of a single dot of the pager indicator, followed by the gap to the next dot
internal fun indicatorItemContent(
    firstPage: Int,
    pageCount: Int,
    lastPage: Int,
    currentPage: Float,
    inactiveColor: Color,
    activeColor: Color,
    shape: Shape,
    dotSize: Dp,
    spacing: Dp
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    val page = firstPage + index

    // Scale of the dots
    val scale = indicatorScale(page, pageCount, firstPage, lastPage)

    val pageDistance = abs(page - currentPage)
    val colorWeight = (1f - pageDistance).coerceIn(0f, 1f)
    val color = lerp(
        inactiveColor,
        activeColor,
        colorWeight
    )

    Box(
        modifier = Modifier
            .graphicsLayer {
                // Graphics-layer scaling changes only the drawing, not the measured size, so every
                // dot still takes dotSize in the row.
                scaleX = scale
                scaleY = scale
            }
            .clip(shape)
            .size(dotSize)
            .background(color, shape)
    )

    if (page < lastPage) {
        val nextScale = indicatorScale(page + 1, pageCount, firstPage, lastPage)
        // This is the empty margin left on each side of a shrunken dot: scale 0.5 with an 8dp dot
        // leaves 2dp.
        val scaleOffset = (1f - scale) / 2 * dotSize
        val nextScaleOffset = (1f - nextScale) / 2 * dotSize
        // Subtracting both margins keeps the visible gap near spacing: 6dp minus 2dp and 2dp gives
        // 2dp. The clamp stops larger margins from giving a negative width.
        val gapSpace = (spacing - scaleOffset - nextScaleOffset).coerceAtLeast(0.dp)
        Spacer(Modifier.width(gapSpace))
    }
}

/*
 * Draws a vertical scrollbar thumb over scrollable content. CacheDrawer converts the Dp insets,
 * width and radius to pixels and computes the thumb's height and position from the ScrollState. It
 * then wraps these values in a ScrollbarDrawer, which draws the content and paints the thumb on
 * top at the right edge.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

class ScrollbarDrawer(
    private val scrollState: ScrollState,
    private val color: Color,
    private val thumbWidth: Float,
    private val thumbY: Float,
    private val thumbHeight: Float,
    private val cornerRadius: Float
) : Function1<ContentDrawScope, Unit> {
    class CacheDrawer(private val startInset: Dp, private val endInset: Dp, private val thumbWidth: Dp, private val cornerRadius: Dp, private val scrollState: ScrollState, private val color: Color) : Function1<CacheDrawScope, DrawResult> {
        override fun invoke(scope: CacheDrawScope): DrawResult {
            with(scope) {
                val startInsetPx = startInset.toPx()
                val endInsetPx = endInset.toPx()
                val thumbWidthPx = thumbWidth.toPx()
                val cornerRadiusPx = cornerRadius.toPx()

                val maxValue = scrollState.maxValue.toFloat()
                // Viewport height plus the scroll range is the full content height, less the
                // insets. Example: height 300, maxValue 600 and no insets give 900 here and a
                // usable track of 300, so the thumb is 300 / 900 * 0.1 * 300 = 10 px.
                val scrollbarHeight = size.height + maxValue - startInsetPx - endInsetPx
                val usableScrollTrackHeight = size.height - startInsetPx - endInsetPx

                // thumb height scales with the visible part of the content
                val scrollThumbHeight = usableScrollTrackHeight / scrollbarHeight * 0.1f * usableScrollTrackHeight

                // When maxValue is 0 this ratio is not a number, but invoke then draws no thumb.
                val scrollProgress = scrollState.value.toFloat() / scrollState.maxValue
                // The thumb travels over the track minus its own height, offset by the start
                // inset; with the numbers above and value 300, the progress is 0.5 and the thumb
                // top sits at 290 * 0.5 = 145.
                val scrollThumbY = (size.height - scrollThumbHeight - startInsetPx - endInsetPx) * scrollProgress + startInsetPx

                return onDrawWithContent(ScrollbarDrawer(scrollState = scrollState, color = color, thumbWidth = thumbWidthPx, thumbY = scrollThumbY, thumbHeight = scrollThumbHeight, cornerRadius = cornerRadiusPx))
            }
        }
    }

    override fun invoke(scope: ContentDrawScope) {
        with(scope) {
            // Content is drawn first so the thumb paints above it.
            drawContent()
            // Content that cannot scroll gets no thumb.
            if (scrollState.maxValue > 0) {
                drawRoundRect(
                    color = color,
                    topLeft = Offset(size.width - thumbWidth, thumbY),
                    size = Size(thumbWidth, thumbHeight),
                    cornerRadius = CornerRadius(cornerRadius, cornerRadius),
                    alpha = if (scrollState.value <= 0 && scrollState.value >= scrollState.maxValue) 0f else 1f
                )
            }
        }
    }
}

/*
 * Draws a composable's content and then masks its left and right edges with horizontal gradients,
 * fading items out where the list can scroll. It runs as a content-draw callback and reads the
 * LazyListState scroll flags on every draw, so the fades appear and disappear as the list moves.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

class EdgeFadeDrawer(
    private val listState: LazyListState,
    private val leadingColors: List<Color>,
    private val trailingColors: List<Color>,
    // 0 always fades the trailing edge, any other value only while the list can scroll forward
    private val variant: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        // Content must be drawn first, because DstIn keeps only pixels already drawn, scaled by
        // the gradient's alpha.
        scope.drawContent()

        if (listState.canScrollBackward) {
            val x = with(scope) { 100.dp.toPx() }

            scope.drawRect(
                brush = Brush.horizontalGradient(leadingColors, startX = 0f, endX = x),
                blendMode = BlendMode.DstIn,
            )
        }

        if (variant == 0 || listState.canScrollForward) {
            val x = with(scope) { scope.size.width - 100.dp.toPx() }
            val w = scope.size.width

            scope.drawRect(
                brush = Brush.horizontalGradient(trailingColors, startX = x, endX = w),
                blendMode = BlendMode.DstIn,
            )
        }
    }
}

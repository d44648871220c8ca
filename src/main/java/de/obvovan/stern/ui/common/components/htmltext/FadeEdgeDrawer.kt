/*
 * Supplies two drawing callbacks for Compose modifiers. FadeEdgeDrawer builds a vertical gradient
 * brush once per cache pass, fading the chosen edge or edges to transparent over a fixed length,
 * and hands it to the content drawing step. VerticalLineDrawer draws a rounded line down the left
 * edge whose length is read from a float state at draw time.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

import com.startapp.sdk.internal.B

class FadeEdgeDrawer(
    private val fadeLength: Dp,
    private val source: VerticalFadeEdge,
    private val color: Color
) : Function1<CacheDrawScope, DrawResult> {

    override fun invoke(scope: CacheDrawScope): DrawResult =
        with(scope) {
            val sizePx = fadeLength.toPx()
            // The fade is a fraction of the height, clamped to at most half so the two fades of
            // BOTH never cross, and the height is floored at 1 so a zero height cannot divide by
            // zero. Example: a 16 px fade on a 200 px box gives 0.08, while on a 20 px box 0.8 is
            // clamped to 0.5.
            val gradientHeightRatio = (sizePx / size.height.coerceAtLeast(1f)).coerceIn(0f, 0.5f)

            val gradient = when (source) {
                VerticalFadeEdge.TOP -> Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color.Transparent,
                        gradientHeightRatio to color,
                        1f to color
                    )
                )

                VerticalFadeEdge.BOTTOM -> Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to color,
                        1f - gradientHeightRatio to color,
                        1f to Color.Transparent
                    )
                )

                VerticalFadeEdge.BOTH -> Brush.verticalGradient(
                    colorStops = *arrayOf(
                        0f to Color.Transparent,
                        gradientHeightRatio to color,
                        1f - gradientHeightRatio to color,
                        1f to Color.Transparent
                    )
                )
            }
            onDrawWithContent(B(gradient, 11))
        }
}

/**
 * Because source.floatValue is read inside the draw call, a change to that state triggers only a
 * redraw, without recomposing the caller.
 */
class VerticalLineDrawer(private val color: Color, private val lineWidth: Dp, private val source: MutableFloatState) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        scope.drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, source.floatValue),
            strokeWidth = with(scope) {
                // Converting Dp to pixels needs the scope's density, hence the inner with.
                lineWidth.toPx()
            },
            cap = StrokeCap.Round
        )
    }
}

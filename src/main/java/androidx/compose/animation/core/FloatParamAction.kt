package androidx.compose.animation.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.carousel.Keyline
import androidx.compose.material3.carousel.KeylineList
import androidx.compose.material3.carousel.KeylineListScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.abs
import kotlin.math.roundToInt

// Single-argument actions parameterized by a captured Float `scale` and object:
//   kind 0: transition frame step (skipped while seeking)
//   kind 1: stores the scaled Size into a MutableState when it changed
//   kind 2: draws content plus a bottom border line unless the width is hairline
//   kind 3: applies alpha, shape and clipping to a graphics layer
//   kind 4: copies a KeylineList with every size reduced by |scale|
//   else:   vertical offset once the MutableFloatState exceeds `scale`
class FloatParamAction(
    @JvmField val scale: Float,
    @JvmField val captured: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Accepts the object first. Both constructors store the same fields.
     */
    constructor(captured: Any?, scale: Float, kind: Int) : this(scale, captured, kind)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val frame = p1 as Long
                val transition = captured as Transition<*>
                if (!transition.isSeeking) {
                    // `scale` is passed as the duration scale.
                    transition.onFrame(frame, scale)
                }
            }
            1 -> {
                val size = p1 as Size
                // For example, Size(100, 50) with scale 2 becomes 200 × 100.
                val width = size.width * scale
                val height = size.height * scale
                @Suppress("UNCHECKED_CAST")
                val state = captured as MutableState<Size>
                // Writes only when a dimension changed, so readers of the state are not
                // invalidated by equal sizes.
                if (state.value.width != width || state.value.height != height) {
                    state.value = Size(width, height)
                }
            }
            2 -> {
                val draw = p1 as ContentDrawScope
                draw.drawContent()
                // `scale` is taken as a width in dp. A hairline width draws no line.
                if (Dp(scale) != Dp.Hairline) {
                    // Pixel width is density times dp, for example density 2 and scale 1 give 2
                    // px.
                    val strokeWidth = draw.density * scale
                    // The line's centre sits half a stroke above the bottom, so the stroke stays
                    // inside the bounds: height 100, stroke 2 gives y = 99.
                    val y = draw.size.height - strokeWidth / 2
                    val border = captured as BorderStroke
                    draw.drawLine(border.brush, Offset(0.0f, y), Offset(draw.size.width, y), strokeWidth)
                }
            }
            3 -> {
                val layerScope = p1 as GraphicsLayerScope
                layerScope.alpha = scale
                layerScope.shape = captured as Shape
                // Without clip the shape would not cut off the drawn content.
                layerScope.clip = true
            }
            4 -> {
                val list = p1 as KeylineListScope
                val keylineList = captured as KeylineList
                val size = keylineList.size
                for (index in 0 until size) {
                    val step: Keyline = keylineList[index]
                    // The sign of `scale` is ignored. Size 120 with scale -8 gives 112. Anchor
                    // flags and order are kept.
                    list.add(step.size - abs(scale), step.isAnchor)
                }
            }
            else -> {
                val state = captured as MutableFloatState
                // At or below `scale` the offset is zero. Just above it jumps to -4. For example,
                // scale 10 and value 25.4 give IntOffset(0, -19).
                return if (scale < state.floatValue) {
                    IntOffset(0, -4 - (state.floatValue - scale).roundToInt())
                } else {
                    IntOffset.Zero
                }
            }
        }
        return Unit
    }
}

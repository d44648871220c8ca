/*
 * Applies one float-state operation, chosen by variant, as a single-argument function. It can set
 * the value, set it to a layout's bottom edge, delegate a size update, read the value as a
 * vertical offset, or add a delta clamped at zero (5f plus -8f gives 0f).
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import de.cyletra.vp2gen.ui.compose.updatePlayerSizeState
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

class FloatStateUpdater(
    val floatState: MutableFloatState,
    val variant: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> floatState.floatValue = value as Float
            // Bottom edge of the layout in root coordinates
            1 -> floatState.floatValue = (value as LayoutCoordinates).positionInRoot().y + value.size.height
            2 -> return floatState.updatePlayerSizeState(value as Float)
            // The value is rounded to the nearest pixel, so 12.6f gives y = 13.
            3 -> return IntOffset(x = 0, y = floatState.floatValue.roundToInt())

            else -> floatState.floatValue = (floatState.floatValue + value as Float)
                .coerceAtLeast(0f)
        }
        return Unit
    }
}

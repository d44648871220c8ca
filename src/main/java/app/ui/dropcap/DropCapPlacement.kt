/*
 * Places the drop cap at the left edge, shifted up by dropCapWidth. The body text goes at the top
 * edge, shifted right by bodyOffset.
 */
package app.ui.dropcap

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

// Placement block of the drop-cap layout, handed to layout() as a function object.
internal class DropCapPlacement(
    private val dropCap: Placeable,
    private val dropCapWidth: Int,
    private val bodyText: Placeable,
    private val bodyOffset: Int,
    private val extraPlaceable: Placeable?
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) {
        dropCap.place(IntOffset(0, -dropCapWidth))
        bodyText.place(IntOffset(bodyOffset, 0))

        if (extraPlaceable != null) {
            // The y offset is the body height plus dropCapWidth, so for example 300 and 40 give
            // 340.
            extraPlaceable.place(
                IntOffset(0, bodyText.height + dropCapWidth)
            )
        }
    }
}

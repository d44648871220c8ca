package app.ui.dropcap

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

internal fun Placeable.PlacementScope.DropCapPlacement(
    dropCap: Placeable,
    dropCapWidth: Int,
    bodyText: Placeable,
    bodyOffset: Int,
    extraPlaceable: Placeable?
) {
    // The drop cap is moved up by dropCapWidth, above the body's top edge.
    dropCap.place(IntOffset(0, -dropCapWidth))
    bodyText.place(IntOffset(bodyOffset, 0))

    if (extraPlaceable != null) {
        // Goes below the body text plus dropCapWidth; nothing is placed when null.
        extraPlaceable.place(
            IntOffset(0, bodyText.height + dropCapWidth)
        )
    }
}

package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize

// Writes a size, line count or plain int into [state]; [mode] picks which one is taken from the argument.
class IntStateSetter(
    val state: MutableIntState,
    val mode: Int,
) : (Any?) -> Unit {
    /**
     * value must have the type its mode expects, or the cast throws ClassCastException; an unknown
     * mode reads an IntSize height, like mode 0.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> state.intValue = (value as IntSize).height
            1 -> state.intValue = (value as LayoutCoordinates).size.height
            2 -> state.intValue = (value as TextLayoutResult).lineCount
            3 -> state.intValue = (value as LayoutCoordinates).size.width
            4 -> state.intValue = (value as TextLayoutResult).size.width
            5 -> state.intValue = value as Int
            6 -> state.intValue = value as Int
            7 -> state.intValue = (value as LayoutCoordinates).size.height
            else -> state.intValue = (value as IntSize).height
        }
    }
}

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
     * p1 must have the type its mode expects, or the cast throws ClassCastException; an unknown
     * mode reads an IntSize height, like mode 0.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> state.intValue = (p1 as IntSize).height
            1 -> state.intValue = (p1 as LayoutCoordinates).size.height
            2 -> state.intValue = (p1 as TextLayoutResult).lineCount
            3 -> state.intValue = (p1 as LayoutCoordinates).size.width
            4 -> state.intValue = (p1 as TextLayoutResult).size.width
            5 -> state.intValue = p1 as Int
            6 -> state.intValue = p1 as Int
            7 -> state.intValue = (p1 as LayoutCoordinates).size.height
            else -> state.intValue = (p1 as IntSize).height
        }
    }
}

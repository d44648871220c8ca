/*
 * Compose modifiers that read a node's vertical position in the root layout, either passing it to
 * a callback or feeding it back into the node's own vertical offset.
 */
package de.cyletra.player.basic.ui.extensions

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@Composable
fun Modifier.getPositionY(positionY: (Float) -> Unit): Modifier {
    // Runs after each placement pass, so the callback can fire many times, each with the current
    // root y in pixels.
    return onPlaced {
        positionY(it.positionInRoot().y)
    }
}

@Composable
fun Modifier.positionAbove(offset: Float): Modifier {
    // The remembered state outlives recompositions; onPlaced writes it and the offset lambda reads
    // it, so a change redoes placement rather than composition.
    var x = remember { mutableFloatStateOf(0f) }
    return this
        .onPlaced {
            x.floatValue = it.positionInRoot().y
        }
        .offset {
            // With a root y of 300 px and an offset of 120, the node shifts 180 px down; an offset
            // above y gives an upward shift.
            IntOffset(0, (x.floatValue - offset).roundToInt())
        }
}

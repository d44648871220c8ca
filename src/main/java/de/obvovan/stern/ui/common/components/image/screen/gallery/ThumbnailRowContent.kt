/*
 * Adds one empty, shape-filled box to a lazy list for each index from firstIndex through
 * lastIndex. The box at selectedIndex takes selectedColor and all others take unselectedColor.
 * Every box is shifted sideways at draw time by the same offset.
 */
package de.obvovan.stern.ui.common.components.image.screen.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import kotlin.ranges.coerceAtLeast

/** Items of the row of rectangles, from [firstIndex] to [lastIndex]. */
internal fun LazyListScope.ThumbnailRowContent(
    selectedIndex: Int,
    shape: Shape,
    unselectedColor: Color,
    selectedColor: Color,
    itemSpacing: Dp,
    itemPadding: Dp,
    firstIndex: Int,
    lastIndex: Int,
    offset: State<Float>,
) {
    // Read once here, so all items share one offset value; graphicsLayer moves the drawing without
    // changing layout.
    val offsetValue = offset.value
    // The range is inclusive: firstIndex 2 and lastIndex 5 give 4 items with actualIndex 2 to 5,
    // and a lastIndex below firstIndex gives zero items instead of a negative count.
    val itemCount = (lastIndex - firstIndex + 1).coerceAtLeast(0)
    items(itemCount) { index ->
        val actualIndex = firstIndex + index

        // Half the spacing on each side leaves a full itemSpacing between neighbours; since the
        // box has no child, the inner itemPadding alone sets its size.
        Box(
            modifier = Modifier
                .padding(horizontal = itemSpacing / 2)
                .graphicsLayer { translationX = offsetValue }
                .background(
                    color = if (actualIndex == selectedIndex) selectedColor else {
                        unselectedColor
                    },
                    shape = shape,
                )
                .padding(itemPadding),
        )
    }
}

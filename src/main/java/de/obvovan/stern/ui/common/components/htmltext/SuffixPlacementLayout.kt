/*
 * Places a measured content element at the left and, when a suffix is present, places it to the
 * right of the content after the given spacing, as the placement step of a custom layout.
 */
package de.obvovan.stern.ui.common.components.htmltext

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Placeable.PlacementScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import kotlin.math.min

class SuffixPlacementLayout(private val constraints: Constraints, private val placeable: Placeable, private val hasSuffix: Boolean, private val spacing: Dp, private val suffixPlaceable: Placeable) : Function1<PlacementScope, Unit> {
    override fun invoke(scope: PlacementScope) {
        with(scope) {
            // Content taller than the maximum height is shifted up so its bottom edge lines up
            // with the limit: maxHeight 100 and height 150 give y = -50, while content that fits
            // stays at 0.
            val contentY = min(constraints.maxHeight - placeable.height, 0)

            placeable.place(x = 0, y = contentY)

            if (hasSuffix) {
                // suffix sits right of the content, aligned to its bottom edge
                suffixPlaceable.place(
                    x = placeable.width + spacing.toPx().toInt(),
                    y = contentY + (placeable.height - suffixPlaceable.height)
                )
            }
        }
    }
}

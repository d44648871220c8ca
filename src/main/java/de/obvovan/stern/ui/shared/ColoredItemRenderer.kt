/*
 * Binds a fixed background color to a composable content lambda, so callers pass only the item to
 * render.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal class ColoredItemRenderer(
    private val backgroundColor: Color,
    private val content: @Composable (ContentDataUiModel, Color) -> Unit,
) {
    @Composable
    operator fun invoke(item: ContentDataUiModel) {
        content(item, backgroundColor)
    }
}

/*
 * Adapts PlaybackSpeedChip into an invokable object that fixes the chip color and speed callback,
 * so callers supply only the label and selected state per chip. The content color always comes
 * from the theme's light text color.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.theme.AppTheme

/** Playback speed chip used in the standard controls row. */
class PlaybackSpeedChipLambda(
    val chipColor: Color,
    val onSpeedClick: (Float) -> Unit,
) {
    @Composable
    operator fun invoke(speedText: String, selected: Boolean) {
        val contentColor = AppTheme.sternColorsPalette.txtLight
        PlaybackSpeedChip(
            speedText = speedText,
            selected = selected,
            onSpeedClick = onSpeedClick,
            contentColor = contentColor,
            chipColor = chipColor,
        )
    }
}

/*
 * Draws the thumb of a Material3 slider in one of two styles picked by `variant`. Variant 0 gives
 * a 20×20 dp default thumb. Any other value gives a narrow 4×16 dp thumb tinted with the theme's
 * light text colour. Both styles share the caller's interaction source.
 */
package app.player.controls

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
internal class SeekbarThumbContent(
    private val interactionSource: MutableInteractionSource,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(state: SliderState) {
        when (variant) {
            0 -> {
                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    thumbSize = DpSize(width = 20.dp, height = 20.dp),
                )
            }
            else -> {
                // Only the thumb colour is overridden here; every other slider colour keeps its
                // `SliderDefaults` value.
                val colors = SliderDefaults.colors(thumbColor = AppTheme.sternColorsPalette.txtLight)

                SliderDefaults.Thumb(
                    interactionSource = interactionSource,
                    colors = colors,
                    thumbSize = DpSize(width = 4.dp, height = 16.dp),
                )
            }
        }
    }
}

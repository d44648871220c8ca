/*
 * Builds the color pair for a Tts button. The idle colors come from the top app bar's local
 * content colors. The playing colors use fixed white tokens when dark is true and the brand
 * palette otherwise.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.components.AppTopAppBarDefaults
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE
import de.obvovan.stern.ui.common.theme.tokens.DARK_COLOR_WHITE_ALPHA_200

object TtsButtonDefaults {
    @Composable
    fun ttsButtonColors(
        dark: Boolean = false,
    ): TtsButtonColors {
        val default = AppTopAppBarDefaults.localContentColors()
        // Enabled and disabled fields get identical values, so a disabled button in the playing
        // state looks the same as an enabled one.
        val playing = IconButtonColors(
            containerColor = if (dark) DARK_COLOR_WHITE_ALPHA_200 else AppTheme.sternColorsPalette.bgBrand100,
            contentColor = if (dark) DARK_COLOR_WHITE else AppTheme.sternColorsPalette.txtBrand500Variant,
            disabledContainerColor = if (dark) DARK_COLOR_WHITE_ALPHA_200 else AppTheme.sternColorsPalette.bgBrand100,
            disabledContentColor = if (dark) DARK_COLOR_WHITE else AppTheme.sternColorsPalette.txtBrand500Variant
        )
        return TtsButtonColors(
            default = default,
            playing = playing
        )
    }
}

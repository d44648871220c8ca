/*
 * Holds the default screen background, read from the current app theme palette.
 */
package de.obvovan.stern.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.theme.AppTheme

object ScreenDefaults {
    val containerColor: Color
        @Composable get() = AppTheme.sternColorsPalette.bgDefault
}

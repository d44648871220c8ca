/*
 * Gives composable code read access to the theme values that the AppTheme composable provides as
 * composition locals. Each getter returns the current value of one local, so it reflects the
 * nearest provider above the caller.
 */
package de.obvovan.stern.ui.common.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.model.AppShapes
import de.obvovan.stern.ui.common.theme.model.AppTypography
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette

object AppTheme {

    /**
     * Reading any of these getters outside AppTheme's content throws, because the local then has
     * no provider.
     */
    val dimensions: AppDimensions
        @Composable
        @ReadOnlyComposable
        get() = LocalAppDimens.current

    val shapes: AppShapes
        @Composable
        @ReadOnlyComposable
        get() = LocalAppShapes.current

    val sternColorsPalette: SternColorsPalette
        @Composable
        @ReadOnlyComposable
        get() = LocalSternColorsPalette.current

    val typography: AppTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalAppTypography.current

    val windowStyle: WindowStyle
        @Composable
        @ReadOnlyComposable
        get() = LocalWindowStyle.current
}

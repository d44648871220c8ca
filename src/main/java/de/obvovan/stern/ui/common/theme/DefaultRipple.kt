/*
 * Ripple theme that takes both ripple color and alpha from the library defaults for black content.
 * It picks the light or dark variant from isDark.
 */
package de.obvovan.stern.ui.common.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
private class DefaultRipple(private val isDark: Boolean) : RippleTheme {
    /**
     * lightTheme is the inverse of isDark, so isDark = true selects the dark-theme defaults.
     */
    @Composable
    override fun defaultColor(): Color = RippleTheme.defaultRippleColor(
        Color.Black,
        lightTheme = !isDark
    )

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleTheme.defaultRippleAlpha(
        Color.Black,
        lightTheme = !isDark
    )
}

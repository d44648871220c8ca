/*
 * Builds the app theme. The AppTheme composable gets a width class from the window size and picks
 * typography and dimension tokens for it. It takes the color palette for dark or light mode and
 * provides these, along with shapes, a window style and one shared theme switcher, as composition
 * locals inside a Material theme. None of the locals declared here has a default value, so every
 * read must happen inside a provider; LocalStickyPlayerPadding is not provided here and needs its
 * own. Ripple settings are built separately by defaultRippleConfiguration.
 */
@file:JvmName("AppThemeKt")

package de.obvovan.stern.ui.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.model.AppShapes
import de.obvovan.stern.ui.common.theme.model.AppTypography
import de.obvovan.stern.ui.common.theme.model.FactTypography
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.TypographyStyle
import de.obvovan.stern.ui.common.theme.tokens.shapeTokens
import de.obvovan.stern.ui.common.theme.tokens.sternDimensionTokens
import de.obvovan.stern.ui.common.theme.tokens.sternDimensionTokensExpanded
import de.obvovan.stern.ui.common.theme.tokens.sternDimensionTokensMedium
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.common.window.getAppWindowSize

/**
 * A static local recomposes the whole subtree under its provider when the value changes, which
 * suits values that change rarely, such as those keyed on the width class.
 */
val LocalAppTypography = staticCompositionLocalOf<AppTypography> {
    preconditionFailed()
}
val LocalAppShapes = staticCompositionLocalOf<AppShapes> {
    preconditionFailed()
}
val LocalAppDimens = staticCompositionLocalOf<AppDimensions> {
    preconditionFailed()
}
val LocalSternColorsPalette = staticCompositionLocalOf<SternColorsPalette> {
    preconditionFailed()
}
val LocalWindowStyle = staticCompositionLocalOf<WindowStyle> {
    preconditionFailed()
}

/**
 * compositionLocalOf tracks its readers, so a new padding value recomposes only the composables
 * that read it.
 */
val LocalStickyPlayerPadding = compositionLocalOf<Dp> {
    preconditionFailed()
}

val LocalAppThemeSwitcher = staticCompositionLocalOf<AppThemeSwitcher> {
    preconditionFailed()
}

/**
 * This is the default factory of every local above: reading a local with no provider above it
 * throws IllegalStateException with this message.
 */
private val preconditionFailed: () -> Nothing = {
    error("CompositionLocal not present")
}

/**
 * Uses the same 0.2 alpha for all four ripple interaction states.
 */
private val rippleAlpha: RippleAlpha = RippleAlpha(0.2f, 0.2f, 0.2f, 0.2f)

@Composable
fun AppTheme(isDarkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // window size
    val windowSize =
        getAppWindowSize()
    // Only the width class of the window drives typography and dimensions.
    val windowType = windowSize.widthInfo

    // colors init
    val colors = ColorPalettes.stern(isDarkTheme)
    // Only Compact sets compact typography; Medium and Expanded both pass false.
    val isCompactMode = remember(windowType) { windowType == WindowType.Compact }

    // typography init
    val typography = remember(windowType) {
        // Keyed on windowType, so typography is rebuilt only when the width class changes; for
        // example, Compact to Medium swaps the small style for the medium one.
        AppTypography(
            FactTypography(
                style = when (windowType) {
                    WindowType.Compact -> TypographyStyle.small
                    WindowType.Medium -> TypographyStyle.medium
                    WindowType.Expanded -> TypographyStyle.large
                }, isCompact = isCompactMode
            )
        )
    }

    // theme switcher init
    val appThemeSwitcher = remember {
        // The unkeyed remember keeps one switcher while this AppTheme stays in composition, so
        // state set through it survives recomposition.
        AppThemeSwitcher()
    }

    val dimensions = remember(windowType) {
        when (windowType) {
            WindowType.Compact -> sternDimensionTokens
            WindowType.Medium -> sternDimensionTokensMedium
            WindowType.Expanded -> sternDimensionTokensExpanded
        }
    }

    // Every Material color role is magenta and every Material shape is a 24dp cut corner; the
    // app's own colors and shapes are provided as locals below.
    MaterialTheme(
        colorScheme = ColorScheme(
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
            Color.Magenta,
        ),
        shapes = Shapes(
            small = CutCornerShape(24.dp),
            medium = CutCornerShape(24.dp),
            large = CutCornerShape(24.dp),
            extraLarge = CutCornerShape(24.dp),
            extraSmall = CutCornerShape(24.dp)
        ),
        content = {
            CompositionLocalProvider(
                LocalAppTypography provides typography,
                LocalAppShapes provides shapeTokens,
                LocalAppDimens provides dimensions,
                LocalSternColorsPalette provides colors,
                LocalWindowStyle provides WindowStyle(),
                LocalAppThemeSwitcher provides appThemeSwitcher,
            ) {
                // Runs inside both providers, so content can read MaterialTheme and all six app
                // locals.
                content()
            }
        }
    )
}

/**
 * The ripple color contrasts with the mode, white on dark and black on light, both at the shared
 * 0.2 alpha.
 */
fun defaultRippleConfiguration(isDarkTheme: Boolean) = if (isDarkTheme) {
    RippleConfiguration(
        color = Color.White, rippleAlpha = rippleAlpha
    )
} else {
    RippleConfiguration(
        color = Color.Black, rippleAlpha = rippleAlpha
    )
}

/*
 * Supplies the app's design values to composables and builds an article top bar from animated
 * colors. AppTheme places typography, shapes, dimensions, palette, window style, ripple,
 * text-selection colors and the theme switcher into composition locals for everything inside its
 * content. AnimatedArticleAppBar reads two animated color states on each recomposition, turns them
 * into top bar colors and hands those, with the scroll behavior and actions, to DefaultAppTopBar.
 */
package de.obvovan.stern.ui.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.components.DefaultAppTopBar
import de.obvovan.stern.ui.common.navigation.BasicNavigator
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.model.AppTypography
import de.obvovan.stern.ui.common.theme.model.WindowStyle
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.alphaTokens
import de.obvovan.stern.ui.common.theme.tokens.shapeTokens

/**
 * darkTheme follows the system setting unless a caller passes it, and it only affects the ripple
 * configuration here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    typography: AppTypography,
    dimens: AppDimensions,
    colorsPalette: SternColorsPalette,
    themeSwitcher: AppThemeSwitcher,
    content: @Composable () -> Unit,
) {
    // Values provided here reach only content and its descendants. shapeTokens and a default
    // WindowStyle, whose dialog flag is false, are fixed, not taken from parameters.
    CompositionLocalProvider(
        LocalRippleConfiguration provides defaultRippleConfiguration(darkTheme),
        LocalAppTypography provides typography,
        LocalAppShapes provides shapeTokens,
        LocalAppDimens provides dimens,
        LocalSternColorsPalette provides colorsPalette,
        LocalWindowStyle provides WindowStyle(),
        // Text selection handle/highlight colors follow the palette instead of the system defaults.
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = colorsPalette.txtBrand500,
            backgroundColor = colorsPalette.bgDefault.copy(alpha = alphaTokens.textSelection),
        ),
        LocalAppThemeSwitcher provides themeSwitcher,
    ) {
        // content must run inside the provider block, or reads of the Local* values would not see
        // the values set above.
        content()
    }
}

/**
 * Top app bar of an article whose container and content colors are driven by animated states.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnimatedArticleAppBar(
    navigator: BasicNavigator,
    scrollBehavior: TopAppBarScrollBehavior,
    containerColor: State<Color>,
    contentColor: State<Color>,
    expanded: Boolean,
    actions: @Composable RowScope.(Boolean) -> Unit,
) {
    // Reading .value here makes this composable recompose whenever either animated state changes.
    // The container color fills both of the first two slots, so scrolling does not change the bar
    // background.
    val appBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor.value,
        containerColor.value,
        contentColor.value,
        Color.Transparent,
        contentColor.value,
        Color.Transparent,
    )
    DefaultAppTopBar(
        navigator,
        colors = appBarColors,
        behavior = scrollBehavior,
    ) {
        // expanded is passed straight to the actions, so they can render differently for each bar
        // state.
        actions(expanded)
    }
}

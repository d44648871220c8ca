/*
 * Resolves a teaser's brand color palette and ripple style, then renders the teaser's themed
 * content inside them. The flag forceBright is true when the teaser is emphasized or dark mode is
 * on, and it drives both the palette lookup and the ripple configuration. Emphasized teasers also
 * get their hrTertiary and hrQuaternary colors replaced on top of the brand palette.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.defaultRippleConfiguration
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.theme.tokens.LIGHT_COLOR_WHITE_ALPHA_060
import de.obvovan.stern.ui.common.theme.tokens.LIGHT_COLOR_WHITE_ALPHA_080
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand

@Composable
fun TeaserItemComposable(
    emphasized: Boolean,
    darkMode: Boolean,
    onClick: (ContentDataUiModel.Teaser) -> Unit,
    teaser: ContentDataUiModel.Teaser,
    listState: LazyListState,
    anchorId: String,
    windowType: WindowType,
    accentColor: Color?,
    hasDivider: Boolean,
    lineLimit: Int,
    showImage: Boolean,
    spacing: Dp?,
    onOpen: (ContentDataUiModel.Teaser) -> Unit,
    onAction: (ContentDataUiModel.Teaser) -> Unit,
    bookmarkedState: Boolean?,
) {
    // For example, emphasized=false with darkMode=true gives true, so a regular teaser in dark
    // mode gets the palette and ripple built with forceBright = true. Only false with false yields
    // false.
    val forceBright = emphasized || darkMode
    // The rememberUpdatedState call keeps clickState pointing at the latest onClick across
    // recompositions, without restarting anything that reads it.
    val clickState = rememberUpdatedState(onClick)
    // The when is used as a value, so it must cover every PartnerBrand plus null. Adding a brand
    // will not compile until a branch is added here.
    val brandForScheme =
        when (teaser.brandIdentifier) {
            PartnerBrand.Crime -> ColorPalettes.crime(forceBright)
            PartnerBrand.Geo -> ColorPalettes.geo(forceBright)
            // Geolino has no palette of its own and reuses the Geo one.
            PartnerBrand.Geolino -> ColorPalettes.geo(forceBright)
            PartnerBrand.Capital -> ColorPalettes.capital(forceBright)
            // SternPlus and teasers without a brand (null) both use the stern palette.
            PartnerBrand.SternPlus -> ColorPalettes.stern(forceBright)
            null -> ColorPalettes.stern(forceBright)
        }
    // Emphasized teasers sit on a dark background, so their subtle text colors become translucent white.
    val colors =
        if (emphasized) {
            // The copy changes only the two hr fields. Every other color still comes from the
            // brand palette, so the brand's remaining colors are kept when a teaser is emphasized.
            brandForScheme.copy(
                hrTertiary = LIGHT_COLOR_WHITE_ALPHA_080,
                hrQuaternary = LIGHT_COLOR_WHITE_ALPHA_060,
            )
        } else {
            brandForScheme
        }

    // The related-teaser visibility report (clickState) runs in TeaserItem, which launches
    // observeRelatedTeaserVisibility around this composable; a second effect here would report
    // each related teaser twice.
    // The palette and ripple chosen above apply to everything drawn inside the themed content.
    CompositionLocalProvider(
        LocalSternColorsPalette provides colors,
        LocalRippleConfiguration provides defaultRippleConfiguration(forceBright),
    ) {
        // The content reads its colors and ripple from the composition locals provided above, and
        // it also receives forceBright directly.
        TeaserItemThemedContent(
            teaser = teaser,
            accentColor = accentColor,
            hasDivider = hasDivider,
            lineLimit = lineLimit,
            showImage = showImage,
            spacing = spacing,
            windowType = windowType,
            onOpen = onOpen,
            onAction = onAction,
            bookmarkedState = bookmarkedState,
            forceBright = forceBright,
        )
    }
}

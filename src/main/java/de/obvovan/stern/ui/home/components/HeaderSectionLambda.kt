/*
 * Renders an article header as a callable composable object whose constructor values fully decide
 * the output. The opulent layout stacks a kicker, an optional headline and the article facts in
 * one column over a shared horizontal padding. The facts row draws only the article facts with
 * light text and a half-transparent accent. The remaining branch picks a dark palette by brand,
 * provides it, and then composes a fresh instance in the facts-row variant, so the row reads its
 * text colors under that palette.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.PartnerBrand

/**
 * Header content; [variant] 0 draws the opulent post header, 1 the facts row
 * and any other value the facts row themed with the dark palette of the header's brand.
 */
internal class HeaderSectionLambda(
    val header: HeaderUiModel,
    val windowType: WindowType,
    val variant: Int,
) {
    /**
     * Takes its arguments in swapped order and always fixes variant to 0, so callers of this form
     * get the opulent layout.
     */
    constructor(windowType: WindowType, header: HeaderUiModel) : this(header, windowType, 0)

    @Composable
    operator fun invoke() {
        // Any variant other than 0 or 1, negative values included, falls through to the
        // palette-switching branch.
        when (variant) {
            0 -> {
                val anchorKey = ITEM_ANCHOR_KEY

                // Compact windows get the compact padding and every other window type the content
                // inset. The same value pads the kicker, the headline and the facts, so their
                // edges line up.
                val horizontalPadding = if (windowType == WindowType.Compact) {
                    AppTheme.dimensions.compactHorizontalPadding
                } else {
                    AppTheme.dimensions.contentHorizontalInset
                }

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The kicker's own CenterHorizontally alignment overrides the column's Start
                    // alignment for this child only.
                    TeaserKicker(
                        kicker = header.kicker,
                        isLive = header.isLive,
                        style = AppTheme.typography.factTypography.eyebrowBase,
                        color = Color.White,
                        modifier = Modifier
                            .padding(horizontal = horizontalPadding)
                            .align(Alignment.CenterHorizontally),
                        strokeColor = Color.White,
                    )
                    // This gap comes before the headline. If the headline is null, it is the only
                    // gap between the kicker and the facts.
                    Spacer(modifier = Modifier.height(AppTheme.dimensions.space20))

                    // When the headline is null, both the headline and its trailing spacer are
                    // skipped. Lengths of 80 or more pick the XL shadow style and shorter ones the
                    // 2xl style, so a 79-character headline renders larger than an 80-character
                    // one.
                    header.headline?.let { headline ->
                        Headline(
                            text = headline,
                            isPayed = header.isPaidContent,
                            windowType = windowType,
                            modifier = Modifier.padding(horizontal = horizontalPadding),
                            textAlign = TextAlign.Center,
                            overrideColor = Color.White,
                            overrideStyle = when (headline.length) {
                                in (80..Int.MAX_VALUE) -> AppTheme.typography.factTypography.headlineXlWithShadow
                                else -> AppTheme.typography.factTypography.headlineSc2xlWithShadow
                            },
                        )
                        Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
                    }

                    // The facts span the full width with the shared side padding plus a bottom
                    // gap. They use the palette's reversed text color and are tagged as the
                    // opulent subtype.
                    ArticleFacts(
                        header = header,
                        windowType = windowType,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = horizontalPadding,
                                end = horizontalPadding,
                                bottom = AppTheme.dimensions.space30,
                            ),
                        textAlign = TextAlign.Center,
                        contentColor = AppTheme.sternColorsPalette.txtReversed,
                        articleSubType = ArticleSubType.OPULENT,
                    )
                }
            }
            1 -> {
                // The content color and the accent color both come from the current palette's
                // light text color. The accent is the same color at half opacity.
                val reversedOrIgnored = AppTheme.sternColorsPalette.txtLight
                val mixed = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.5f)
                // The row gets a bare Modifier, so it only takes as much width as the facts need.
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    ArticleFacts(
                        header = header,
                        windowType = windowType,
                        modifier = Modifier,
                        contentColor = reversedOrIgnored,
                        accentColor = mixed,
                    )
                }
            }
            else -> {
                // Every palette is built in dark mode. Brands without their own case fall back to
                // the stern dark palette.
                val palette = when (header.brand) {
                    PartnerBrand.STERN -> ColorPalettes.stern(isDarkMode = true)

                    PartnerBrand.CRIME -> ColorPalettes.crime(isDarkMode = true)

                    PartnerBrand.GEO -> ColorPalettes.geo(isDarkMode = true)

                    PartnerBrand.CAPITAL -> ColorPalettes.capital(
                        isDarkMode = true,
                    )

                    else -> ColorPalettes.stern(isDarkMode = true)
                }

                // The nested instance is fixed to variant 1, so it draws the facts row under the
                // provided palette and cannot re-enter this branch.
                CompositionLocalProvider(
                    LocalSternColorsPalette provides palette,
                    content = { HeaderSectionLambda(header, windowType, 1)() },
                )
            }
        }
    }

}

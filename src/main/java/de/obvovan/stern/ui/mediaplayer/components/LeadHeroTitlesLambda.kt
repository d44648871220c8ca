/*
 * Renders an optional kicker above an optional headline in a left-aligned column spaced by the
 * theme's space10. All inputs are fixed at construction, and invoke() draws them when called from
 * a composable. The kicker block is colored by calculateKickerColor from the accent color and the
 * theme's light text color. Its layout depends on windowType. The headline is drawn on its own
 * condition, independent of the kicker.
 */
package de.obvovan.stern.ui.mediaplayer.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType

/** Kicker and headline column shown in the lead hero of the embedded audio player. */
class LeadHeroTitlesLambda(
    val modifier: Modifier,
    val kicker: String?,
    val kickerAlways: Boolean,
    val accentColor: Color,
    val windowType: WindowType,
    val headline: String?,
    val headlineEmphasis: Boolean,
    val eyebrowBaseStyle: Boolean,
) {
    @Composable
    operator fun invoke() {
        val imageCornerRadius = IMAGE_CORNER_RADIUS
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space10),
            horizontalAlignment = Alignment.Start,
        ) {
            // The block is entered with a null or blank kicker whenever kickerAlways is true;
            // TeaserKicker then receives that text together with alwaysVisible set, e.g. kicker =
            // null, kickerAlways = true still reaches TeaserKicker.
            if (!kicker.isNullOrBlank() || kickerAlways) {
                val baseColor = AppTheme.sternColorsPalette.txtLight
                // Computed once here so both layout branches below share the same color.
                val kickerColor = calculateKickerColor(accentColor, baseColor)
                // Compact windows wrap the kicker in a nested column. Every other window type uses
                // a full-width row with SpaceBetween and vertical centering, so its single child
                // sits at the start edge.
                if (windowType == WindowType.Compact) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space20),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This eyebrow style choice is repeated in the row branch, so a change to
                        // it must be made in both places.
                        val eyebrowStyle =
                            if (eyebrowBaseStyle) {
                                AppTheme.typography.factTypography.eyebrowBase
                            } else {
                                AppTheme.typography.factTypography.eyebrowSm
                            }
                        TeaserKicker(
                            text = kicker,
                            alwaysVisible = kickerAlways,
                            textStyle = eyebrowStyle,
                            kickerColor = kickerColor,
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val eyebrowStyle =
                            if (eyebrowBaseStyle) {
                                AppTheme.typography.factTypography.eyebrowBase
                            } else {
                                AppTheme.typography.factTypography.eyebrowSm
                            }
                        TeaserKicker(
                            text = kicker,
                            alwaysVisible = kickerAlways,
                            textStyle = eyebrowStyle,
                            kickerColor = kickerColor,
                        )
                    }
                }
            }
            // A blank headline such as "  " is hidden just like null, and the check smart-casts
            // headline to a non-null String for the call below.
            if (!headline.isNullOrBlank()) {
                // The text style is fixed to headlineSc2xl for every window type; only emphasis
                // and windowType vary what Headline receives.
                Headline(
                    text = headline,
                    shouldEmphasize = headlineEmphasis,
                    windowType = windowType,
                    textStyle = AppTheme.typography.factTypography.headlineSc2xl,
                )
            }
        }
    }
}

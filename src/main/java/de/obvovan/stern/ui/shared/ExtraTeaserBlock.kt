/*
 * Renders a brand-colored "extra" teaser block with Jetpack Compose. ExtraTeaserBlock works out a
 * color palette and background color from the teaser group's brand and provides them, along with a
 * ripple configuration, to everything composed inside it. It then passes the group, its items and
 * the background color on to ExtraTeaserBlockContent. Each item is drawn by a caller-supplied
 * factory, wrapped as movable content, so every item gets the same background color. ExtraHeader,
 * ExtraBadge, ExtraButton and HeadlineView take their colors, type styles and spacing from
 * AppTheme. The button reports a click only by sending ContentCommand.ClickExtraCta with its URL
 * to onCommand.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.defaultRippleConfiguration
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand

@Composable
fun ExtraTeaserBlock(
    header: ContentDataUiModel.TeaserGroup,
    items: List<ContentDataUiModel>,
    title: String?,
    windowType: WindowType,
    onCommand: (ContentCommand) -> Unit,
    modifier: Modifier = Modifier,
    darkTheme: Boolean = isSystemInDarkTheme(),
    contentItemFactory: @Composable (content: ContentDataUiModel, backgroundColor: Color) -> Unit
) {
    // The pair is recomputed only when the brand identifier or the dark-theme flag changes. It is
    // split into the palette to provide and the block's background color.
    val (palette, backgroundColor) = remember(header.brandIdentifier, darkTheme) {
        // Geo and Geolino share one palette, and any brand not listed here falls back to the stern
        // palette.
        val brandPalette = when (header.brandIdentifier) {
            PartnerBrand.Crime -> ColorPalettes.crime(darkTheme)
            PartnerBrand.Geo, PartnerBrand.Geolino -> ColorPalettes.geo(darkTheme)
            PartnerBrand.Capital -> ColorPalettes.capital(darkTheme)
            else -> ColorPalettes.stern(darkTheme)
        }
        // This cold accent becomes the block background, and through the copy below it also
        // appears inside the provided palette.
        val accentColor = brandPalette.bgAccentCold200
        // The first two colors of the brand palette are replaced by its cold accent
        brandPalette.copy(accentColor, accentColor) to accentColor
    }

    // movableContentOf lets an item keep its composition state when it moves within the tree. The
    // wrapper is rebuilt whenever the factory lambda or the background changes, and rebuilding
    // drops that state, so passing a new lambda instance on every recomposition resets the items.
    val movableContentItemFactory = remember(contentItemFactory, backgroundColor) {
        movableContentOf { item: ContentDataUiModel ->
            contentItemFactory(item, backgroundColor)
        }
    }

    // darkTheme drives both the palette choice above and the ripple configuration, so the two
    // always match.
    CompositionLocalProvider(
        LocalSternColorsPalette provides palette,
        LocalRippleConfiguration provides defaultRippleConfiguration(darkTheme)
    ) {
        // The caller's modifier goes to the content block inside the provider, so the provided
        // palette applies to the whole block.
        ExtraTeaserBlockContent(
            modifier = modifier,
            windowType = windowType,
            teaserGroup = header,
            teasers = items,
            backgroundColor = backgroundColor,
            title = title,
            onCommand = onCommand,
            contentItemFactory = movableContentItemFactory
        )
    }
}

@Composable
fun ExtraBadge(modifier: Modifier = Modifier) {
    // The badge takes its text color and background from the current palette. Inside
    // ExtraTeaserBlock that palette is the brand palette.
    val theme = AppTheme
    // background is applied before padding, so the colored area with its 2dp corners includes the
    // 10dp horizontal and 6dp vertical padding.
    SimpleTextView(
        text = stringResource(R.string.extra_label),
        testTag = "extraBadge",
        style = theme.typography.factTypography.bodyCompactSmMedium,
        color = theme.sternColorsPalette.txtDefault,
        modifier = modifier
            .background(
                color = theme.sternColorsPalette.bgAccentCold300,
                shape = RoundedCornerShape(2.dp)
            )
            .padding(horizontal = 10.dp, vertical = 6.dp)
    )
}

@Composable
fun ExtraButton(url: String, onCommand: (ContentCommand) -> Unit) {
    val theme = AppTheme
    val contentColor = theme.sternColorsPalette.txtDefault
    // The border is the text color at 20% opacity, so it changes whenever the palette's text color
    // changes.
    val borderColor = contentColor.copy(alpha = 0.2f)

    TextButton(
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
        ),
        modifier = Modifier
            .widthIn(max = theme.dimensions.maxTeaserSize)
            .height(48.dp),
        onClick = remember(url, onCommand) { {
            // This lambda is remembered per url and onCommand, so TextButton gets the same
            // instance across recompositions as long as neither changes.
            onCommand(ContentCommand.ClickExtraCta(url))
        }
        },
        content = {
            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.spacedBy(space = theme.dimensions.space6),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label uses the same color as the icon and the border base, so the whole
                // button follows txtDefault.
                SimpleTextView(
                    text = stringResource(R.string.extra_cta_label),
                    testTag = TeaserTestTag.EXTRA_BUTTON,
                    style = theme.typography.factTypography.bodyCompactSmMedium,
                    color = contentColor
                )
                Icon(
                    modifier = Modifier.size(16.dp),
                    imageVector = Icons.AutoMirrored.Outlined.ArrowForward,
                    contentDescription = "",
                    tint = contentColor
                )
            }
        },
        border = BorderStroke(1.dp, borderColor)
    )
}

@Composable
fun ExtraHeader(
    headline: String?,
    description: String?,
    windowType: WindowType
) {
    // A Compact window puts the badge above the headline. Every other window type puts the
    // headline on the left and the badge on the right.
    val isCompact = windowType == WindowType.Compact
    val theme = AppTheme

    Column(
        modifier = Modifier
            .widthIn(max = theme.dimensions.maxTeaserSize)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        when {
            isCompact -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    ExtraBadge()
                }
                // The spacer is emitted even when the headline is blank, so a compact header with
                // no headline still leaves a gap below the badge.
                Spacer(Modifier.height(theme.dimensions.space25))
                if (!headline.isNullOrBlank()) {
                    HeadlineView(headline = headline, align = TextAlign.Start, windowType = windowType,)
                }
            }

            else -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the headline the width left over after the badge is
                    // measured, so a long headline wraps instead of pushing the badge out of the
                    // row.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        if (!headline.isNullOrBlank()) {
                            HeadlineView(headline = headline, align = TextAlign.Start, windowType = windowType,)
                        }
                    }
                    // The start padding keeps the badge space15 away from the headline, and the
                    // top padding moves it space10 down from the row's top edge.
                    Box(
                        modifier = Modifier.padding(
                            start = theme.dimensions.space15,
                            top = theme.dimensions.space10
                        ),
                        contentAlignment = Alignment.TopStart
                    ) {
                        ExtraBadge()
                    }
                }
            }
        }
        // The description and its space10 spacer appear only when the text is not blank. A null or
        // blank description therefore adds no gap under the header.
        if (!description.isNullOrBlank()) {
            Spacer(Modifier.height(theme.dimensions.space10))
            SimpleTextView(
                text = description,
                tag = "extraDescription",
                style = theme.typography.factTypography.bodyBase,
                color = theme.sternColorsPalette.txtDefault,
                textAlign = TextAlign.Start
            )
        }
    }
}

/**
 * Draws a full-width headline in the headlineScXl style with the palette's text color.
 * attributesBelow is always false, and alignment comes from the caller.
 */
@Composable
fun HeadlineView(headline: String, align: TextAlign, windowType: WindowType,) {
    val theme = AppTheme
    Headline(
        modifier = Modifier.fillMaxWidth(),
        headlineText = headline,
        attributesBelow = false,
        textAlign = align,
        color = theme.sternColorsPalette.txtDefault,
        style = theme.typography.factTypography.headlineScXl,
        windowType = windowType,
    )
}

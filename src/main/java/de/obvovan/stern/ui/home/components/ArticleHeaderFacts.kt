/*
 * Renders the fact line of an article header: a partner-brand logo, the author and an optional
 * tags string with inline bullet dots. ArticleFacts picks a colour palette from the header's brand
 * and provides it to everything below it. It then hands the same brand, author and tags to either
 * a centred column (OPULENT sub type) or a single row (every other sub type, including null). Both
 * layouts share PartnerBrandAndAuthorLayout for the logo and author, and the same "dot" inline
 * content for the tags text.
 */
package de.obvovan.stern.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.theme.tokens.SternColorsPalette
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ArticleSubType
import de.obvovan.stern.ui.entities.HeaderUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon

@Composable
fun ArticleFacts(
    header: HeaderUiModel,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    contentColor: Color = AppTheme.sternColorsPalette.txtDefault,
    backgroundColor: Color = AppTheme.sternColorsPalette.txtReversed,
    subType: ArticleSubType? = ArticleSubType.DEFAULT,
    isDark: Boolean = isSystemInDarkTheme()
) {
    // The brand picks the palette: SternPlus and a missing brand both fall back to the stern
    // palette, and Geolino shares the geo palette with Geo. Each palette is built for the current
    // dark-mode flag.
    val sternColors: SternColorsPalette = when (header.brand) {
        PartnerBrand.Crime -> ColorPalettes.crime(isDark)
        PartnerBrand.Capital -> ColorPalettes.capital(isDark)
        PartnerBrand.SternPlus -> ColorPalettes.stern(isDark)
        PartnerBrand.Geolino, PartnerBrand.Geo -> ColorPalettes.geo(isDark)
        null -> ColorPalettes.stern(isDark)
    }

    // Descendants that read LocalSternColorsPalette get the brand palette. The default
    // contentColor and backgroundColor were evaluated as arguments before this point, so they
    // still come from the surrounding palette.
    CompositionLocalProvider(LocalSternColorsPalette provides sternColors) {
        with(header) {

            val author = author
            val createdTime = createdTimestampString()
            // Tags are built only when a sub type is given. A null subType leaves tagString null,
            // so neither layout draws a tags line.
            val tagString = subType?.let { buildArticleTags(it, createdTime) }

            // OPULENT stacks the facts in a column centred horizontally. Any other value, null
            // included, puts logo, author and tags on one line.
            when (subType) {
                ArticleSubType.OPULENT -> {
                    ArticleFactsColumn(
                        brand = brand,
                        model = header,
                        author = author,
                        tags = tagString,
                        textAlign = textAlign,
                        contentColor = contentColor,
                        backgroundColor = backgroundColor,
                        windowType = windowType,
                        modifier = modifier,
                        horizontal = Alignment.CenterHorizontally,
                        isDark = isDark
                    )
                }

                else -> {
                    ArticleFactsRow(
                        brand = brand,
                        author = author,
                        tags = tagString,
                        textAlign = textAlign,
                        contentColor = contentColor,
                        backgroundColor = backgroundColor,
                        windowType = windowType,
                        modifier = modifier,
                        isDark = isDark
                    )
                }
            }
        }
    }
}

@Composable
private fun ArticleFactsColumn(
    brand: PartnerBrand?,
    model: HeaderUiModel,
    author: String?,
    tags: AnnotatedString?,
    textAlign: TextAlign,
    contentColor: Color,
    backgroundColor: Color,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start,
    isDark: Boolean = false
) {
    // Children are aligned one by one through Modifier.align, so the column itself stays
    // Start-aligned while each child can still be centred.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PartnerBrandAndAuthorLayout(
            brand = brand,
            author = author,
            textAlign = textAlign,
            contentColor = contentColor,
            windowType = windowType,
            modifier = Modifier.align(horizontal),
            isDark = isDark
        )

        // The tags line and its spacer appear only when tags are non-null.
        tags?.let { tagString ->
            val isAuthorOrLogoVisible =
                !(model.brand == null && author.isNullOrBlank())

            if (isAuthorOrLogoVisible) {
                // The vertical gap is space10 on compact windows and space15 on medium and
                // expanded ones.
                val spacerHeight = if (windowType == WindowType.Compact) {
                    AppTheme.dimensions.space10
                } else {
                    AppTheme.dimensions.space15
                }

                Spacer(modifier = Modifier.height(spacerHeight))
            }

            SimpleTextView(
                modifier = Modifier.align(horizontal),
                text = tagString,
                style = AppTheme.typography.factTypography.bodyCompactSm,
                color = contentColor,
                textAlign = textAlign,
                inlineContent = createDotContentMap(AppTheme.dimensions, backgroundColor),
                testTag = "articleFactsTagsText"
            )
        }
    }
}

@Composable
private fun ArticleFactsRow(
    brand: PartnerBrand?,
    author: String?,
    tags: AnnotatedString?,
    textAlign: TextAlign,
    contentColor: Color,
    backgroundColor: Color,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    isDark: Boolean = false,
    withLeadingSpace: Boolean = false
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val dimensions = AppTheme.dimensions

        PartnerBrandAndAuthorLayout(
            brand = brand,
            author = author,
            textAlign = textAlign,
            contentColor = contentColor,
            isDark = isDark,
            windowType = windowType,
        )

        tags?.let { tagString ->

            if (withLeadingSpace) {
                val spacerWidth = when (windowType) {
                    WindowType.Compact -> dimensions.space15
                    WindowType.Medium -> dimensions.space25
                    WindowType.Expanded -> dimensions.space30
                }

                Spacer(modifier = Modifier.width(spacerWidth))
            }

            // The row variant limits the tags to one line so the row keeps a single-line height.
            SimpleTextView(
                text = tagString,
                style = AppTheme.typography.factTypography.bodyCompactSm,
                color = contentColor,
                textAlign = textAlign,
                tag = "articleFactsTagsText",
                maxLines = 1,
                inlineContent = createDotContentMap(AppTheme.dimensions, backgroundColor),
            )
        }
    }
}

// Places the footer directly below the content, both centered when requested.
@Composable
private fun MaxWidthLayout(
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    modifier: Modifier,
    horizontal: Alignment.Horizontal = Alignment.Start
) = SubcomposeLayout(modifier = modifier) { constraints ->
    val contentPlaceable = subcompose(SlotsEnum.Main, content).first().measure(constraints.copy(minWidth = 0))
    // Both slots are measured with minWidth 0, so each child can be narrower than the incoming
    // constraints and can then be centred.
    val headerPlaceable = subcompose(SlotsEnum.Footer, footer).first().measure(constraints.copy(minWidth = 0))

    // The layout always takes the full maxWidth, and its height is the content height plus the
    // footer height stacked.
    layout(constraints.maxWidth, contentPlaceable.height + headerPlaceable.height) {
        val yPos = contentPlaceable.height
        // Centring uses half the free width. With maxWidth 300 and a footer 100 wide, the footer
        // is placed at x = 100. Any other alignment places it at 0.
        val headerXPos = if (horizontal == Alignment.CenterHorizontally) {
            (constraints.maxWidth - headerPlaceable.width) / 2
        } else {
            0
        }
        val contentXPos = if (horizontal == Alignment.CenterHorizontally) {
            (constraints.maxWidth - contentPlaceable.width) / 2
        } else {
            0
        }

        // The footer starts right at the content's bottom edge. placeRelative mirrors x in
        // right-to-left layouts.
        headerPlaceable.placeRelative(x = headerXPos, y = yPos, zIndex = 1f)
        contentPlaceable.placeRelative(x = contentXPos, y = 0, zIndex = 1f)
    }
}

@Composable
private fun PartnerBrandAndAuthorLayout(
    brand: PartnerBrand?,
    author: String?,
    textAlign: TextAlign,
    contentColor: Color,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    isDark: Boolean
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The logo is drawn only for a non-null brand, at a fixed height of 14 dp. It uses the
        // brand's own colours because the tint is Unspecified, and its icon resource depends on
        // dark mode.
        if (brand != null) {
            val iconSize = 14.dp
            val res = brand.icon(iconHeight = iconSize, isDark = isDark)
            Icon(
                painter = painterResource(res),
                contentDescription = brand.toString(),
                tint = Color.Unspecified,
                modifier = Modifier
                    .height(iconSize)
                    .semantics { PartnerBrandTestTag(brand) }
            )

            // The gap between logo and author appears only when both are shown. Its width is
            // space15, space25 or space30 for compact, medium and expanded windows.
            if (!author.isNullOrBlank()) {
                Spacer(
                    modifier = Modifier.width(
                        when (windowType) {
                            WindowType.Compact -> AppTheme.dimensions.space15
                            WindowType.Medium -> AppTheme.dimensions.space25
                            WindowType.Expanded -> AppTheme.dimensions.space30
                        }
                    )
                )
            }
        }

        // The author string is rendered as HTML. A null or blank author produces no text, leaving
        // only the logo or nothing at all.
        if (!author.isNullOrBlank()) {
            HtmlContainerItem(
                html = author,
                textStyle = AppTheme.typography.factTypography.bodyCompactSmMedium.copy(color = contentColor),
                textAlign = textAlign,
                brand = brand,
                windowType = windowType,
                tag = CONTENT_TEXT_AUTHOR
            )
        }
    }
}

/**
 * Builds the inline-content map passed to the tags text. Any AnnotatedString that uses the
 * inline-content id "dot" gets a bullet in that position.
 */
private fun createDotContentMap(
    dimensions: AppDimensions,
    color: Color
): Map<String, InlineTextContent> {
    return mapOf(
        "dot" to InlineTextContent(
            Placeholder(
                width = (dimensions.space05.value * 2 + 16).sp,
                height = 16.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            // A 16 dp box padded by space05 centres a 6 dp circle. The circle is filled with the
            // colour passed in, which the callers take from backgroundColor.
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .padding(dimensions.space05),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(color)
                )
            }
        }
    )
}

/**
 * The tag given to the author text element, used to find it by tag.
 */
private const val CONTENT_TEXT_AUTHOR = "contenttextauthor"

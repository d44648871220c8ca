/*
 * Renders a horizontal teaser card: an optional image on the left, a spacer, then a text column
 * with kicker, headline, optional intro HTML and a footer row. TeaserHorizontalItem adds no logic
 * and forwards every argument to TeaserHorizontalItemBody. The body chooses the image width,
 * aspect ratio and spacing from the teaser type and the window type. The footer is BrandAndAuthor
 * for List teasers and InfoFooter for every other type, and both get the bookmark button as a
 * composable slot. InfoFooter lays out the brand icon, media indicator and authors, then pushes
 * that slot to the row's end.
 */
package de.obvovan.stern.ui.teasers

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.MediaIndicatorAndCounter
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlText
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.discover.components.TeaserSemanticsSetter
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio.AspectRatio
import de.obvovan.stern.ui.entities.MediaInfoType
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.shared.icon

/**
 * The function takes two modifiers. modifier goes on the outer card column, and contentModifier
 * goes on the image box, the intro HTML and the footer.
 */
@SuppressLint("ModifierParameter")
@Composable
fun TeaserHorizontalItem(
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    bookmarked: Boolean?,
    windowType: WindowType,
    inverted: Boolean,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    TeaserHorizontalItemBody(modifier, contentModifier, teaserTypography, windowType, teaser, bookmarked, onClick, onBookmarkClick, inverted)
}

/**
 * Draws one footer row whose first part depends on two things: whether a brand icon exists and
 * whether the target is an article. The trailing content slot is shown only for teasers with a
 * non-empty contentId.
 */
@Composable
fun InfoFooter(
    teaser: ContentDataUiModel.Teaser,
    context: Context,
    style: TextStyle,
    modifier: Modifier,
    color: Color = AppTheme.sternColorsPalette.txtSubtle800,
    inverted: Boolean,
    content: @Composable (RowScope.() -> Unit)
) {
    with(teaser) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // iconId is null when the teaser has no brandIdentifier. Otherwise icon picks a 14.dp
            // drawable for the light or inverted variant.
            val iconId = teaser.brandIdentifier?.let {
                it.icon(14.dp, inverted)
            }

            // This branch runs when there is a brand icon or the target is not an article. For
            // example, a video without a brand shows only the media indicator. An article without
            // a brand icon falls to the else branch, which can show only authors.
            if (iconId != null || teaser.targetType !is MediaInfoType.Article) {
                iconId?.let {
                    Icon(
                        painter = painterResource(id = it),
                        contentDescription = brandIdentifier.toString(),
                        modifier = Modifier
                            .height(14.dp)
                            .semantics {
                                // The icon node gets the semantics produced by
                                // TeaserSemanticsSetter with index 0. The card column applies the
                                // same setter with index 1.
                                TeaserSemanticsSetter(teaser, 0)(this)
                            },
                        tint = Color.Unspecified
                    )
                    // The divider needs both conditions: a brand icon must exist and the target
                    // must not be an article. It then separates the icon from the media indicator.
                    if (teaser.targetType !is MediaInfoType.Article) {
                        VerticalDivider(
                            modifier = Modifier
                                .padding(horizontal = AppTheme.dimensions.space10)
                                .height(16.dp),
                            thickness = 1.dp,
                            color = AppTheme.sternColorsPalette.bgSubtle
                        )
                    }
                }

                // The indicator and its tint always use txtSubtle800. The color parameter only
                // changes the author text.
                val iconColor = AppTheme.sternColorsPalette.txtSubtle800
                MediaIndicatorAndCounter(
                    context,
                    teaser.targetType,
                    PaddingValues(start = AppTheme.dimensions.space05, top = AppTheme.dimensions.space01),
                    Modifier,
                    style,
                    iconColor,
                    ColorFilter.tint(iconColor)
                )

                // Authors appear in this branch only for article List teasers with non-empty
                // authorsHtml. Horizontal padding separates them from the indicator, and
                // weight(1f) makes long names ellipsize instead of pushing the slot out.
                if (teaser.targetType is MediaInfoType.Article && teaser.teaserType == TeaserType.List && authorsHtml.isNotEmpty()) {

                    HtmlText(
                        text = teaser.authorsHtml,
                        modifier = Modifier
                            .padding(horizontal = AppTheme.dimensions.space10)
                            .setTagAndId("contenttextauthor")
                            .weight(1f),
                        textStyle = style.copy(color = color),
                        overflow = TextOverflow.Ellipsis
                    )
                }
            } else if (teaser.shouldShowAuthor) {
                // This path has no horizontal padding because nothing is drawn before the authors
                // in it.
                HtmlText(
                    text = teaser.authorsHtml,
                    modifier = Modifier
                        .setTagAndId("contenttextauthor")
                        .weight(1f),
                    textStyle = style.copy(color = color),
                    overflow = TextOverflow.Ellipsis
                )
            }
            // This weighted spacer pushes the content slot to the end of the row. When author text
            // is also weighted 1f, the two split the free width evenly.
            Spacer(Modifier.weight(1f))

            if (contentId.isNotEmpty()) {
                content()
            }
        }
    }
}

/**
 * Builds the full card in three steps: an optional image box with a spacer, then the text column,
 * then a footer chosen by teaser type. Every size and spacing decision is keyed on
 * teaser.teaserType and windowType.
 */
@Composable
fun TeaserHorizontalItemBody(
    modifier: Modifier,
    contentModifier: Modifier,
    teaserTypography: TeaserTypographyConfig,
    windowType: WindowType,
    teaser: ContentDataUiModel.Teaser,
    bookmarked: Boolean?,
    onClick: (() -> Unit)?,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    inverted: Boolean,
) {
    val dimensions = AppTheme.dimensions
    val context = LocalContext.current

    // This check is cached per teaser and used later to gate the intro HTML.
    val isList = remember(teaser) { teaser.teaserType == TeaserType.List }

    // The teaser and window type are keys, so the embed ratio follows window size changes.
    val aspectRatio = remember(teaser, windowType) {
        // For example, Embed gives 16:9 on Expanded and 1:1 on Compact or Medium. List always
        // gives 3:2, and every other type gives 1:1.
        when (teaser.teaserType) {
            TeaserType.Embed -> if (windowType == WindowType.Expanded) AspectRatio.Ratio16X9 else AspectRatio.Ratio1X1
            TeaserType.List -> AspectRatio.Ratio3X2
            else -> AspectRatio.Ratio1X1
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .semantics {
                TeaserSemanticsSetter(teaser, 1)(this)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row fills the width but never grows beyond maxTeaserSize, so wide windows do not
        // stretch the card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .widthIn(max = dimensions.maxTeaserSize),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            (teaser.image)?.let {
                // Embed and small types get a fixed image width. List uses weight(1f), so the
                // image shares the row with the text Row (also weighted 1f) and each takes half.
                val sizeModifier = when (teaser.teaserType) {
                    TeaserType.Embed -> Modifier.width(dimensions.widthEmbed)
                    TeaserType.List -> Modifier.weight(1f)
                    else -> Modifier.width(dimensions.widthSmallXS)
                }
                // sizeModifier is applied before contentModifier, so the type-based width comes
                // first in the chain.
                Box(
                    modifier = sizeModifier.then(contentModifier),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // onClick is only wired to the image here. The text column passes no click
                    // handler.
                    AppImageView(
                        data = it,
                        ratio = aspectRatio,
                        onClick = onClick
                    )
                    // List teasers show the media indicator as an overlay on the image's top-end
                    // corner. This is needed because their footer is BrandAndAuthor, not
                    // InfoFooter.
                    if (teaser.teaserType == TeaserType.List) {
                        // Modifier order matters here. The outer padding insets the badge by
                        // space20 from the image edges, then the rounded background is drawn, and
                        // the inner padding keeps the label off the badge border.
                        val counterBgModifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(dimensions.space20)
                            .background(
                                color = AppTheme.sternColorsPalette.bgDarkTransparent400,
                                shape = RoundedCornerShape(dimensions.space05)
                            )
                            .padding(horizontal = dimensions.space10, vertical = dimensions.space06)
                        MediaIndicatorAndCounter(
                            context,
                            teaser.targetType,
                            PaddingValues(start = dimensions.space02, top = dimensions.space01),
                            modifier = counterBgModifier,
                            textStyle = AppTheme.typography.factTypography.byTeaserType(teaser.teaserType).info
                        )
                    }
                }

                // This sets the gap between image and text. For example, Embed gets space20,
                // space40 or space50 for Compact, Medium or Expanded. StandardExtraSmall always
                // gets space20, and every other type gets space50 on Expanded and space40
                // otherwise.
                val spacerSize = when (teaser.teaserType) {
                    TeaserType.Embed -> when (windowType) {
                        WindowType.Compact -> dimensions.space20
                        WindowType.Medium -> dimensions.space40
                        WindowType.Expanded -> dimensions.space50
                    }

                    TeaserType.StandardExtraSmall -> dimensions.space20
                    else -> {
                        if (windowType == WindowType.Expanded) dimensions.space50 else dimensions.space40
                    }
                }
                // The gap exists only when there is an image. Without one, the text column starts
                // at the card's left edge.
                Spacer(Modifier.width(spacerSize))
            }
            // The text row takes whatever width remains after the image and spacer.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // isLive is nullable, so a null value is treated as false. A live teaser with
                    // a blank kicker still shows TeaserKicker.
                    if (teaser.kicker.isNotBlank() || teaser.isLive == true) {
                        TeaserKicker(
                            text = teaser.kicker,
                            isLive = teaser.isLive,
                            style = teaserTypography.kicker,
                            color = AppTheme.sternColorsPalette.txtBrand500,
                            modifier = Modifier.padding(bottom = dimensions.space05)
                        )
                        // Together with the kicker's bottom padding, this gives a gap of twice
                        // space05 before the headline.
                        Spacer(Modifier.height(dimensions.space05))
                    }

                    // A blank headline skips both the headline and the spacer after it.
                    if (!teaser.headline.isBlank()) {
                        Headline(
                            text = teaser.headline,
                            isPaidContent = teaser.isPaidContent,
                            windowType = windowType,
                            style = teaserTypography.headline
                        )
                        // Embed teasers scale the gap under the headline with the window: space10,
                        // space20 or space40. Every other type uses space10.
                        if (teaser.teaserType == TeaserType.Embed) {
                            val spacerHeight = when (windowType) {
                                WindowType.Compact -> dimensions.space10
                                WindowType.Medium -> dimensions.space20
                                WindowType.Expanded -> dimensions.space40
                            }
                            Spacer(Modifier.height(spacerHeight))
                        } else {
                            Spacer(Modifier.height(dimensions.space10))
                        }
                    }

                    // Intro HTML is shown only for List teasers that have non-blank teaserHtml. It
                    // is followed by a space15 gap before the footer.
                    if (!teaser.teaserHtml.isNullOrBlank() && isList) {
                        HtmlContainerItem(
                            html = teaser.teaserHtml ?: "",
                            windowType = windowType,
                            modifier = contentModifier,
                            tag = "contenthtmlTextTeaserText",
                            style = teaserTypography.intro.copy(
                                color = AppTheme.sternColorsPalette.txtDefault
                            ),
                            brand = teaser.brandIdentifier
                        )
                        Spacer(Modifier.height(dimensions.space15))
                    }

                    // This picks the footer. List teasers get BrandAndAuthor with bookmark index
                    // 0, and all other types get InfoFooter with index 1.
                    when (teaser.teaserType) {
                        TeaserType.List -> {
                            BrandAndAuthor(
                                teaser = teaser,
                                modifier = contentModifier,
                                style = teaserTypography.info,
                                isDark = inverted,
                                bookmarkButton = {
                                    TeaserBookmarkButtonContent(
                                        0,
                                        bookmarked,
                                        onBookmarkClick,
                                        teaser
                                    )
                                }
                            )
                        }
                        else -> {
                            // InfoFooter uses its default color and receives the inverted flag so
                            // it picks the matching brand icon variant.
                            InfoFooter(
                                teaser = teaser,
                                modifier = contentModifier,
                                style = teaserTypography.info,
                                context = context,
                                inverted = inverted,
                                content = {
                                    TeaserBookmarkButtonContent(
                                        1,
                                        bookmarked,
                                        onBookmarkClick,
                                        teaser
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

/*
 * Renders news teaser cards in Compose in two layouts: an opulent one where kicker, headline and
 * intro sit over a full-bleed image, and a standard one where the text is stacked below the image.
 * The public OpulentTeaserItemContent and TeaserItemContent pass their arguments unchanged to
 * private body composables. Those bodies pick aspect ratio, alignment, padding and spacing from
 * the teaser type and the window type. Both layouts end in BrandAndAuthor, a row holding the brand
 * logo, the author line and a bookmark slot that the callers fill with
 * TeaserBookmarkButtonContent.
 */
package de.obvovan.stern.ui.teasers

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.LinearGradient
import de.obvovan.stern.ui.common.components.MediaIndicatorAndCounter
import de.obvovan.stern.ui.common.components.TeaserKicker
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlContainerItem
import de.obvovan.stern.ui.common.components.htmltext.elements.HtmlText
import de.obvovan.stern.ui.common.extensions.setTagAndId
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.getColor
import de.obvovan.stern.ui.common.theme.tokens.COLOR_NEUTRAL_250
import de.obvovan.stern.ui.common.theme.tokens.TeaserTypographyConfig
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.TeaserType
import de.obvovan.stern.ui.shared.icon

/**
 * Lays out one full-width row with an optional brand logo at the start, the author HTML in the
 * middle and the caller's bookmark content at the end. isDark is passed to the icon lookup so the
 * logo variant can match the background. The opulent callers always pass true, and their row sits
 * on black overlays.
 */
@Composable
fun BrandAndAuthor(
    teaser: ContentDataUiModel.Teaser,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.factTypography.body,
    color: Color = AppTheme.sternColorsPalette.txtSubtle200,
    isDark: Boolean = isSystemInDarkTheme(),
    bookmarkButton: @Composable RowScope.() -> Unit,
) {
    // IntrinsicSize.Min makes the row as tall as the largest minimum intrinsic height among its
    // children. Centre alignment then lines up the logo, the text and the bookmark within that one
    // height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo appears only when the teaser has a brand and icon() resolves a drawable for
        // 14dp and the theme; if either is null, no placeholder is drawn. Color.Unspecified keeps
        // the drawable's own colours, and the test tag reuses contentId.
        teaser.brandIdentifier?.let { brandId ->
            brandId.icon(14.dp, isDark)?.let { imageId ->
                Icon(
                    painter = painterResource(imageId),
                    contentDescription = brandId.toString(),
                    modifier = Modifier
                        .height(14.dp)
                        .padding(end = AppTheme.dimensions.space20)
                        .semantics { testTag = teaser.contentId },
                    tint = Color.Unspecified
                )
            }
        }

        // shouldShowAuthor decides between the author text and an empty spacer of the same weight.
        if (teaser.shouldShowAuthor) {
            // weight(1f) gives the author text all width left over by the logo and the bookmark.
            // Ellipsis then cuts a long author list instead of pushing the bookmark off the row.
            HtmlText(
                text = teaser.authorsHtml,
                modifier = Modifier
                    .setTagAndId("contenttextauthor")
                    .weight(1f),
                textStyle = style.copy(color = color),
                overflow = TextOverflow.Ellipsis
            )
        } else {
            // The weighted spacer takes the author's place, so the bookmark is still pushed to the
            // far end. Without it, a row with no logo would leave the bookmark as the only child,
            // and SpaceBetween places a lone child at the start.
            Spacer(modifier = Modifier.weight(1f))
        }

        // With an empty contentId the bookmark slot is never composed, and the row then ends after
        // the author text or the spacer.
        if (teaser.contentId.isNotEmpty()) {
            bookmarkButton()
        }
    }
}

/**
 * Public entry point for image-led teasers; it forwards every argument in order to
 * OpulentTeaserItemContentBody.
 */
@SuppressLint("ModifierParameter")
@Composable
fun OpulentTeaserItemContent(
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    bookmarked: Boolean?,
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    windowType: WindowType,
    modifier: Modifier = Modifier,
    onSelect: (() -> Unit)? = null
) {
    OpulentTeaserItemContentBody(
        onBookmarkClick,
        bookmarked,
        teaser,
        teaserTypography,
        windowType,
        modifier,
        onSelect
    )
}

/**
 * Builds the opulent card: an image box with a gradient and text laid over it, optionally followed
 * by a lower box tinted with the image's background colour. Which texts go over the image and
 * which go into the lower box depends on the teaser type and the window type.
 */
@Composable
private fun OpulentTeaserItemContentBody(
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    bookmarked: Boolean?,
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    windowType: WindowType,
    modifier: Modifier,
    onSelect: (() -> Unit)?
) {
    // Without an image the function returns before emitting anything, so an opulent teaser with no
    // image takes no space at all.
    val image = teaser.image ?: return

    val dimensions = AppTheme.dimensions
    val context = LocalContext.current

    // Keyed on teaser and windowType, so the ratio is recomputed when the window class changes.
    // OpulentMedium is always Ratio1X1. Other types follow the window: Compact gives Ratio3X4,
    // Medium gives Ratio3X2 and Expanded gives Ratio16X9.
    val imageRatio = remember(teaser, windowType) {
        if (teaser.teaserType == TeaserType.OpulentMedium) {
            ImageAspectRatio.AspectRatio.Ratio1X1
        } else {
            when (windowType) {
                WindowType.Compact -> ImageAspectRatio.AspectRatio.Ratio3X4
                WindowType.Medium -> ImageAspectRatio.AspectRatio.Ratio3X2
                WindowType.Expanded -> ImageAspectRatio.AspectRatio.Ratio16X9
            }
        }
    }

    // Horizontal placement for the kicker, headline and intro: centred on Compact windows and
    // start-aligned on the others.
    val alignment: Alignment.Horizontal =
        if (windowType == WindowType.Compact) Alignment.CenterHorizontally else Alignment.Start

    // Text inside those elements is centred only for non-OpulentMedium teasers on Compact windows.
    // An OpulentMedium teaser on Compact is therefore placed in the centre but keeps its lines
    // start-aligned.
    val textAlign = if (teaser.teaserType != TeaserType.OpulentMedium &&
        windowType is WindowType.Compact
    ) {
        TextAlign.Center
    } else {
        TextAlign.Start
    }

    // OpulentMedium uses the smaller space25 inset; every other type uses the shared teaser block
    // inset.
    val hPadding = when {
        teaser.teaserType == TeaserType.OpulentMedium -> dimensions.space25
        else -> dimensions.teaserBlockHorizontalInset
    }

    // Resolved from the image's background colour. It feeds the overlay gradient and is also the
    // fill of the lower text box, so the area below the image continues the image's tone.
    val gradientColor = getColor(image.backgroundColor)

    // Box ratio as width over height. OpulentMedium always uses 0.8F, so a 400dp wide box is 500dp
    // tall, whatever imageRatio says. Other types take imageRatio.floatValue.
    val ratioFloat =
        if (teaser.teaserType == TeaserType.OpulentMedium) {
            0.8F
        } else {
            imageRatio.floatValue
        }

    // The outer column stacks the image box and, for some type and window combinations, the lower
    // text box.
    Column(
        modifier = modifier.semantics { testTag = teaser.contentId },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Layers are drawn in child order: the image first, then the gradient, then the text
        // column, so the text stays on top.
        Box(
            modifier = Modifier.aspectRatio(ratioFloat),
            contentAlignment = Alignment.Center,
        ) {
            // The scale check compares the box ratio with imageRatio. When they match, the image
            // fills the width. When they differ, as can happen with OpulentMedium's fixed 0.8F
            // box, the image is cropped to the box.
            AppImageView(
                data = image,
                modifier = Modifier.aspectRatio(ratioFloat),
                scale = if (ratioFloat == imageRatio.floatValue) {
                    ContentScale.FillWidth
                } else {
                    ContentScale.Crop
                },
                ratio = imageRatio,
                onClick = onSelect
            )

            // Drawn after the image and before the text, so the gradient darkens the picture under
            // the kicker and the headline.
            TeaserImageOverlayGradient(teaser.teaserType, gradientColor, windowType)

            // widthIn is applied before fillMaxSize, so on wide boxes the text column stops at
            // maxTeaserSize instead of spanning the whole image.
            Column(
                modifier = Modifier
                    .widthIn(max = dimensions.maxTeaserSize)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                // A full-width box lets the media indicator align to the top end while the column
                // itself keeps start alignment.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Modifier order matters here: the outer padding places the badge away from
                    // the corner, the background paints a rounded semi-transparent pill, and the
                    // inner padding spaces the counter inside that pill.
                    MediaIndicatorAndCounter(
                        context,
                        targetType = teaser.targetType,
                        paddings = PaddingValues(
                            start = dimensions.space05,
                            top = dimensions.space01
                        ),
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(dimensions.space20)
                            .background(
                                AppTheme.sternColorsPalette.bgDarkTransparent400,
                                RoundedCornerShape(dimensions.space05)
                            )
                            .padding(
                                horizontal = dimensions.space10,
                                vertical = dimensions.space06
                            ),
                        textStyle = AppTheme.typography.factTypography.byTeaserType(teaser.teaserType).info
                    )
                }

                // The weighted spacer takes all free height. This keeps the media badge at the top
                // and pushes kicker, headline and intro to the bottom of the image, which
                // overrides the column's Center arrangement.
                Spacer(modifier = Modifier.weight(1f))

                // A live teaser shows the kicker even when the kicker text is blank, so the live
                // marker still appears.
                if (teaser.kicker.isNotBlank() || teaser.isLive) {
                    TeaserKicker(
                        text = teaser.kicker,
                        isLive = teaser.isLive,
                        style = teaserTypography.kicker,
                        color = AppTheme.sternColorsPalette.txtLight,
                        modifier = Modifier
                            .padding(horizontal = hPadding)
                            .align(alignment)
                            .padding(bottom = dimensions.space05)
                    )
                    // The gap below the kicker is space15 on Expanded windows and space10 on the
                    // others.
                    Spacer(
                        modifier = Modifier.height(
                            if (windowType == WindowType.Expanded) {
                                dimensions.space15
                            } else {
                                dimensions.space10
                            }
                        )
                    )
                }

                // fillMaxWidth followed by widthIn caps the headline at maxWidthOfLargeHeader, and
                // align then centres or start-aligns that capped block.
                if (teaser.headline.isNotBlank()) {
                    Headline(
                        text = teaser.headline,
                        isPaidContent = teaser.isPaidContent,
                        windowType = windowType,
                        modifier = Modifier
                            .fillMaxWidth()
                            .widthIn(max = dimensions.maxWidthOfLargeHeader)
                            .padding(horizontal = hPadding)
                            .align(alignment),
                        textAlign = textAlign,
                        style = teaserTypography.headline,
                        color = AppTheme.sternColorsPalette.txtReversed
                    )
                }

                // The intro is drawn over the image only for non-OpulentMedium teasers on Medium
                // or Expanded windows. On Compact windows it moves into the lower box instead, and
                // OpulentMedium never shows it.
                teaser.teaserHtml?.let { teaserHtml ->
                    if (teaserHtml.isNotBlank() &&
                        teaser.teaserType != TeaserType.OpulentMedium &&
                        windowType != WindowType.Compact
                    ) {
                        // The gap above the intro is space20 on Expanded windows and space15 on
                        // Medium.
                        Spacer(
                            modifier = Modifier.height(
                                if (windowType == WindowType.Expanded) {
                                    dimensions.space20
                                } else {
                                    dimensions.space15
                                }
                            )
                        )
                        // The intro is capped at 680dp wide and uses the reversed text colour, so
                        // it reads on the darkened image.
                        HtmlContainerItem(
                            html = teaserHtml,
                            windowType = windowType,
                            modifier = Modifier
                                .padding(horizontal = hPadding)
                                .widthIn(max = 680.dp)
                                .align(alignment),
                            tag = "contenthtmlTextTeaserText",
                            textAlign = textAlign,
                            style = teaserTypography.intro
                                .copy(color = AppTheme.sternColorsPalette.txtReversed),
                            brand = teaser.brandIdentifier
                        )
                        // The gap below the intro is space30 on Expanded windows and space25 on
                        // Medium.
                        Spacer(
                            modifier = Modifier.height(
                                if (windowType == WindowType.Expanded) {
                                    dimensions.space30
                                } else {
                                    dimensions.space25
                                }
                            )
                        )

                        // Expanded non-OpulentMedium teasers get no lower box, so their brand and
                        // author row is placed over the image here. Because this sits inside the
                        // intro check, the row is drawn only when a non-blank intro exists.
                        if (windowType == WindowType.Expanded) {
                            // On the image the author text uses txtSubtle200, while the lower-box
                            // row further down uses COLOR_NEUTRAL_250.
                            BrandAndAuthor(
                                teaser = teaser,
                                modifier = Modifier
                                    .padding(horizontal = hPadding),
                                style = teaserTypography.info,
                                color = AppTheme.sternColorsPalette.txtSubtle200,
                                isDark = true
                            ) {
                                TeaserBookmarkButtonContent(
                                    variant = 3,
                                    bookmarked = bookmarked,
                                    onBookmarkClick = onBookmarkClick,
                                    teaser = teaser,
                                )
                            }

                            // Bottom margin between the author row and the lower edge of the
                            // image.
                            Spacer(
                                modifier = Modifier.height(
                                    if (windowType == WindowType.Compact) {
                                        dimensions.space30
                                    } else {
                                        dimensions.space50
                                    }
                                )
                            )
                        }
                    }
                }
            }
        }

        // The lower box is drawn for every OpulentMedium teaser and for other types on Compact and
        // Medium windows. For Expanded non-OpulentMedium teasers the card ends at the image.
        if (teaser.teaserType == TeaserType.OpulentMedium ||
            (windowType != WindowType.Expanded)
        ) {
            // The box is filled with the image background colour. The column inside lays a black
            // shade over it, chosen by case.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxSize()
                    .background(gradientColor),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = when {
                        // OpulentMedium: a vertical black gradient from 0.4 alpha at the top to
                        // 0.5 at the bottom.
                        teaser.teaserType == TeaserType.OpulentMedium -> {
                            Modifier.background(
                                Brush.verticalGradient(
                                    0f to Color.Black.copy(alpha = 0.4f),
                                    1f to Color.Black.copy(alpha = 0.5f),
                                )
                            )
                        }

                        // Compact: the project's LinearGradient at 90 degrees, going from 0.5 to
                        // 0.3 black alpha. In the remaining case, a non-OpulentMedium teaser on a
                        // Medium window, a flat 0.3 black overlay is used instead.
                        windowType == WindowType.Compact -> Modifier.background(
                            LinearGradient(
                                arrayOf(
                                    0f to Color.Black.copy(alpha = 0.5f),
                                    1f to Color.Black.copy(alpha = 0.3f),
                                ),
                                angleInDegrees = 90F
                            )
                        )

                        else -> Modifier.background(Color.Black.copy(alpha = 0.3f))
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This is the Compact counterpart of the intro drawn over the image on larger
                    // windows. The elvis only satisfies the nullable type, since the condition
                    // already ensures the text is not blank.
                    if (windowType == WindowType.Compact && !teaser.teaserHtml.isNullOrBlank() &&
                        teaser.teaserType != TeaserType.OpulentMedium
                    ) {
                        Spacer(modifier = Modifier.height(dimensions.space20))
                        HtmlContainerItem(
                            html = teaser.teaserHtml ?: "",
                            windowType = windowType,
                            modifier = Modifier.padding(horizontal = hPadding),
                            tag = "contenthtmlTextTeaserText",
                            textAlign = textAlign,
                            style = teaserTypography.intro
                                .copy(color = AppTheme.sternColorsPalette.txtReversed),
                            brand = teaser.brandIdentifier
                        )
                    }

                    // Space above the author row: space15 for OpulentMedium, space50 for Compact,
                    // and none for the Medium-window case.
                    if (teaser.teaserType == TeaserType.OpulentMedium) {
                        Spacer(modifier = Modifier.height(dimensions.space15))
                    } else if (windowType == WindowType.Compact) {
                        Spacer(modifier = Modifier.height(dimensions.space50))
                    }

                    // isDark is forced to true because this row always sits on the black-shaded
                    // box.
                    BrandAndAuthor(
                        teaser = teaser,
                        modifier = Modifier
                            .padding(horizontal = hPadding),
                        style = teaserTypography.info,
                        color = COLOR_NEUTRAL_250,
                        isDark = true
                    ) {
                        TeaserBookmarkButtonContent(
                            variant = 3,
                            bookmarked = bookmarked,
                            onBookmarkClick = onBookmarkClick,
                            teaser = teaser,
                        )
                    }

                    // Bottom padding of the lower box: space25 for OpulentMedium, space30 on
                    // Compact and space50 on Medium windows.
                    Spacer(
                        modifier = Modifier.height(
                            when {
                                teaser.teaserType == TeaserType.OpulentMedium -> dimensions.space25
                                windowType == WindowType.Compact -> dimensions.space30
                                else -> dimensions.space50
                            }
                        )
                    )
                }
            }
        }
    }
}

/**
 * Public entry point for standard teasers. modifier applies to the whole card, while
 * modifierTeaser is applied separately to the image, the intro and the author row.
 */
@SuppressLint("ModifierParameter")
@Composable
fun TeaserItemContent(
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    bookmarked: Boolean?,
    windowType: WindowType,
    isLive: Boolean,
    modifier: Modifier = Modifier,
    modifierTeaser: Modifier = Modifier,
    onSelect: (() -> Unit)? = null
) {
    TeaserItemContentBody(
        teaser,
        teaserTypography,
        onBookmarkClick,
        bookmarked,
        windowType,
        onSelect,
        isLive,
        modifier,
        modifierTeaser
    )
}

/**
 * Builds the standard card: an optional image with a media badge, then a text column with kicker,
 * headline, intro and author row. The opt-in is needed for the testTagsAsResourceId semantics used
 * on the intro.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun TeaserItemContentBody(
    teaser: ContentDataUiModel.Teaser,
    teaserTypography: TeaserTypographyConfig,
    onBookmarkClick: (ContentDataUiModel.Teaser) -> Unit,
    bookmarked: Boolean?,
    windowType: WindowType,
    onSelect: (() -> Unit)?,
    isLive: Boolean,
    modifier: Modifier,
    modifierTeaser: Modifier
) {
    val dimensions = AppTheme.dimensions

    val context = LocalContext.current

    // Keyed on teaser and windowType. StandardLarge is square on Compact windows and 16:9 on the
    // others; every other type uses 3:2.
    val imageRatio = remember(teaser, windowType) {
        when (teaser.teaserType) {
            TeaserType.StandardLarge -> {
                if (windowType == WindowType.Compact) {
                    ImageAspectRatio.AspectRatio.Ratio1X1
                } else {
                    ImageAspectRatio.AspectRatio.Ratio16X9
                }
            }

            else -> ImageAspectRatio.AspectRatio.Ratio3X2
        }
    }

    // This flag only decides whether the intro text is shown below.
    val canShowTeaserHtml = remember(teaser) {
        // Only StandardMedium, StandardLarge and List qualify. The window type is not involved, so
        // the key is the teaser alone.
        teaser.teaserType == TeaserType.StandardMedium ||
                teaser.teaserType == TeaserType.StandardLarge ||
                teaser.teaserType == TeaserType.List
    }

    // The caller's modifier is wrapped in then(), with wrapContentHeight added only for
    // StandardLarge. The contentId test tag is attached after it.
    Column(
        modifier = Modifier
            .then(
                when (teaser.teaserType) {
                    TeaserType.StandardLarge ->
                        modifier
                            .fillMaxWidth()
                            .wrapContentHeight()

                    else -> modifier.fillMaxWidth()
                }
            )
            .semantics { testTag = teaser.contentId },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without an image, the whole block is skipped, including the media badge and the spacer
        // after it, and the card starts directly with the text.
        teaser.image?.let { imageContent ->
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // modifierTeaser is applied here and again to the intro and the author row, so a
                // size or padding set by the caller affects all three.
                AppImageView(
                    data = imageContent,
                    modifier = Modifier
                        .then(modifierTeaser),
                    ratio = imageRatio,
                    onClick = onSelect
                )

                // Same badge styling as in the opulent card: outer padding, then a rounded
                // semi-transparent background, then inner padding.
                MediaIndicatorAndCounter(
                    context,
                    targetType = teaser.targetType,
                    paddings = PaddingValues(
                        start = dimensions.space05,
                        top = dimensions.space01
                    ),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensions.space20)
                        .background(
                            AppTheme.sternColorsPalette.bgDarkTransparent400,
                            RoundedCornerShape(dimensions.space05)
                        )
                        .padding(
                            horizontal = dimensions.space10,
                            vertical = dimensions.space06
                        ),
                    textStyle = AppTheme.typography.factTypography.byTeaserType(teaser.teaserType).info
                )
            }

            // The gap below the image is space40 only for StandardLarge on Expanded windows and
            // space20 otherwise.
            Spacer(
                modifier = Modifier.height(
                    height = if (windowType == WindowType.Expanded &&
                        teaser.teaserType == TeaserType.StandardLarge
                    ) {
                        dimensions.space40
                    } else {
                        dimensions.space20
                    }
                )
            )
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The single weighted column takes the row's full width.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A live teaser shows the kicker even with a blank kicker text. The kicker uses
                // the brand colour, with a bottom padding of space05 plus a spacer of space10.
                if (teaser.kicker.isNotBlank() || teaser.isLive) {
                    TeaserKicker(
                        text = teaser.kicker,
                        isLive = teaser.isLive,
                        style = teaserTypography.kicker,
                        color = AppTheme.sternColorsPalette.txtBrand500,
                        modifier = Modifier.padding(bottom = dimensions.space05)
                    )
                    Spacer(modifier = Modifier.height(dimensions.space10))
                }

                // The gap below the headline is added only when a headline is shown.
                if (teaser.headline.isNotBlank()) {
                    Headline(
                        text = teaser.headline,
                        isPaidContent = teaser.isPaidContent,
                        windowType = windowType,
                        modifier = Modifier.widthIn(max = dimensions.maxWidthOfLargeHeader),
                        style = teaserTypography.headline,
                        color = AppTheme.sternColorsPalette.txtDefault
                    )

                    Spacer(modifier = Modifier.height(dimensions.space15))
                }

                // The intro is shown only when it is non-blank and the teaser type passed
                // canShowTeaserHtml. testTagsAsResourceId exposes its test tag as a view resource
                // id for UI Automator.
                teaser.teaserHtml?.let { teaserHtml ->
                    if (teaserHtml.isNotBlank() && canShowTeaserHtml) {
                        HtmlContainerItem(
                            html = teaserHtml,
                            windowType = windowType,
                            modifier = Modifier
                                .widthIn(max = dimensions.maxWidthOfLargeHeader)
                                .semantics { testTagsAsResourceId = true }
                                .then(modifierTeaser),
                            tag = "contenthtmlTextTeaserText",
                            style = teaserTypography.intro
                                .copy(color = AppTheme.sternColorsPalette.txtDefault),
                            brand = teaser.brandIdentifier
                        )
                        Spacer(modifier = Modifier.height(dimensions.space01))
                    }
                }

                // isDark comes from the isLive parameter, not from teaser.isLive, and the text
                // colour falls back to BrandAndAuthor's txtSubtle200 default. The bookmark uses
                // variant 0 here, while the opulent card uses 3.
                BrandAndAuthor(
                    teaser = teaser,
                    modifier = modifierTeaser,
                    style = teaserTypography.info,
                    isDark = isLive
                ) {
                    TeaserBookmarkButtonContent(
                        variant = 0,
                        bookmarked = bookmarked,
                        onBookmarkClick = onBookmarkClick,
                        teaser = teaser,
                    )
                }
            }
        }
    }
}

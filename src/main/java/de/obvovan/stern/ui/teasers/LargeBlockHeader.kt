/*
 * Renders the header of a large teaser block: an optional background image with gradient overlays,
 * an optional brand icon, the headline with a link arrow, a description and sub-navigation tags.
 * LargeBlockHeader only chooses the colour context. With brand colours it provides a brand palette
 * and ripple configuration through composition locals and calls the body with isDark set to true.
 * Otherwise it passes the system dark-theme flag. The body records the rendered image height in
 * pixels in a state value, and that height sizes the overlays and selects the brand icon. On
 * Compact windows with a background image, the description and tags move out of the overlay into a
 * coloured column below the image.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.radialGradient
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.Headline
import de.obvovan.stern.ui.common.components.imageLinearGradient
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.pxToDp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.defaultRippleConfiguration
import de.obvovan.stern.ui.common.theme.getColor
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.ImageAspectRatio
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon

@Composable
fun LargeBlockHeader(
    teaserGroup: ContentDataUiModel.TeaserGroup,
    onMenuClick: (String) -> Unit,
    windowType: WindowType,
    useBrandColors: Boolean,
    modifier: Modifier = Modifier
) {
    // The palette is remembered with brandIdentifier as its key, so it is rebuilt only when the
    // brand changes, not on every recomposition.
    if (useBrandColors) {
        val colors = remember(teaserGroup.brandIdentifier) {
            when (teaserGroup.brandIdentifier) {
                // A missing brand falls back to the same palette as SternPlus. Every branch passes
                // true, as does the ripple configuration below.
                null, PartnerBrand.SternPlus -> ColorPalettes.stern(true)
                PartnerBrand.Crime -> ColorPalettes.crime(true)
                PartnerBrand.Geo, PartnerBrand.Geolino -> ColorPalettes.geo(true)
                PartnerBrand.Capital -> ColorPalettes.capital(true)
            }
        }

        CompositionLocalProvider(
            LocalSternColorsPalette provides colors,
            LocalRippleConfiguration provides defaultRippleConfiguration(true)
        ) {
            // useBrandColors is always true inside this branch, so the body receives isDark = true
            // whatever the system theme is.
            LargeBlockHeaderBody(teaserGroup, onMenuClick, windowType, useBrandColors, modifier)
        }
    } else {
        // Without brand colours, isDark follows the system theme, which only affects which brand
        // icon variant is picked.
        LargeBlockHeaderBody(teaserGroup, onMenuClick, windowType, isSystemInDarkTheme(), modifier)
    }
}

@Composable
private fun LargeBlockHeaderBody(
    group: ContentDataUiModel.TeaserGroup,
    onMenuClick: (String) -> Unit,
    windowType: WindowType,
    isDark: Boolean,
    modifier: Modifier
) {
    // The headline and intro text styles both come from this typography, selected by the group's
    // header type.
    val factTypography = AppTheme.typography.factTypography.byTeaserGroupHeaderType(group.groupHeaderType)
    val dimensions = AppTheme.dimensions
    val background = group.backgroundImage
    val hasBackground = background != null
    // getColor receives null when there is no background image. Its result is only drawn in the
    // gradients and in the Compact bottom column, and both appear only when a background exists.
    val backgroundImageColor = getColor(background?.backgroundColor)

    // Holds the image height in pixels, written by onGloballyPositioned. It starts at 0, so on the
    // first frame the overlays are zero-high and the icon is picked for 0 dp. After layout reports
    // a size, the state change recomposes with the real height. There are no remember keys, so the
    // last measured value is kept until the image is measured again.
    val height = remember { mutableIntStateOf(0) }
    // Text and icons use the reversed colour over an image and the default colour on a plain
    // background.
    val exitColor = if (hasBackground) AppTheme.sternColorsPalette.txtReversed else AppTheme.sternColorsPalette.txtDefault

    // Expanded windows force a 2:1 box, so an image 1000 px wide is laid out 500 px tall. Other
    // window types keep the height that the image view itself gives.
    val heightModifier = when (windowType) {
        WindowType.Expanded -> Modifier.aspectRatio(2f)
        else -> Modifier
    }

    // The top inset above the header content is smaller on Compact windows than on Medium or
    // Expanded ones.
    val heightPadding = when(windowType) {
        WindowType.Compact -> AppTheme.dimensions.space40
        WindowType.Medium,
        WindowType.Expanded,
        -> AppTheme.dimensions.space50
    }

    // A background image gets a large bottom inset so the text does not sit on the image edge.
    // Without an image only the minimal space01 is added.
    val addBottomPadding = if (hasBackground) {
        dimensions.space60
    } else {
        dimensions.space01
    }
    Column(modifier = modifier) {
        Box {
            if (background != null) {
                AppImageView(
                    background,
                    modifier = heightModifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            height.intValue = coordinates.size.height
                        },
                    scale = ContentScale.FillWidth,
                    ratio = when (windowType) {
                        // Compact shows a square crop and larger windows a 16:9 one. On Expanded
                        // the 2:1 aspectRatio modifier also applies.
                        WindowType.Compact -> ImageAspectRatio.AspectRatio.Ratio1X1
                        else -> ImageAspectRatio.AspectRatio.Ratio16X9
                    },
                )

                // Three boxes, each sized to the measured image height converted to dp, are
                // stacked over the image. The first darkens toward the bottom, from 5% black at a
                // quarter of the height to 60% black at the bottom edge. The second adds a radial
                // tint of the image's background colour, transparent up to half of the 320 px
                // radius and 60% opaque at its edge. The third fades from the full background
                // colour to transparent at 60% along a 90-degree gradient.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pxToDp(height.intValue))
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0.25f to Color.Black.copy(alpha = 0.05f),
                                0.5f to Color.Black.copy(alpha = 0.1f),
                                1f to Color.Black.copy(alpha = 0.6f),
                            ),
                        ),
                )

                //Radial Gradient
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(pxToDp(height.intValue))
                        .background(
                            Brush.radialGradient(
                                colorStops = arrayOf(
                                    0.5f to backgroundImageColor.copy(alpha = 0.0f),
                                    1f to backgroundImageColor.copy(alpha = 0.6f),
                                ),
                                radius = 320f,
                            ),
                        ),
                )

                //Linear Gradient
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(pxToDp(height.intValue))
                        .fillMaxSize()
                        .background(
                            Brush.imageLinearGradient(
                                colorStops = arrayOf(
                                    0.0f to backgroundImageColor,
                                    0.6f to Color.Black.copy(alpha = 0f),
                                ),
                                angle = 90f,
                            ),
                        ),
                )
            }

            // On Compact the bottom inset is dropped because the description and tags may continue
            // in the column below. Larger windows pad the bottom by addBottomPadding.
            val padding = if (windowType == WindowType.Compact) {
                Modifier
                    .padding(top = heightPadding, bottom = 0.dp)
            } else {
                Modifier
                    .padding(top = heightPadding, bottom = addBottomPadding)
            }

            // The content column is aligned to the bottom centre of the Box, so with an image the
            // text sits over its darkened lower part. Its width is capped at maxTeaserSize before
            // the horizontal inset is applied.
            Column(
                modifier = padding
                    .widthIn(max = AppTheme.dimensions.maxTeaserSize)
                    .padding(horizontal = dimensions.teaserBlockHorizontalInset)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom
            ) {
                val brand = group.brandIdentifier
                val hasHeadline = group.headline != null
                val hasLink = group.linkUrl != null

                if (brand != null) {
                    // The icon size depends on whether a headline follows it. The drawable is
                    // chosen from the measured height in dp and from isDark || hasBackground, so
                    // over an image the dark-background variant is always requested. The test tag
                    // is the brand's name.
                    Icon(
                        modifier = Modifier
                            .size(dimensions.teaserBrandHeaderSizes.getSize(brand, hasHeadline))
                            .semantics { testTag = brand.name },
                        painter = painterResource(
                            id = brand.icon(
                                pxToDp(height.intValue),
                                isDark || hasBackground
                            )
                        ),
                        contentDescription = brand.toString(),
                        tint = Color.Unspecified
                    )
                }

                // Headline and Link
                Row(
                    modifier = Modifier
                        .padding(top = if (brand != null && (hasHeadline || hasLink)) dimensions.space15 else 0.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, false) lets a long headline shrink to leave room for the arrow
                    // without stretching a short one across the row.
                    group.headline?.let { headline ->
                        Headline(
                            headline,
                            group.isPaidContent,
                            windowType,
                            Modifier.weight(1f, false),
                            TextAlign.Center,
                            color = exitColor,
                            style = factTypography.headline,
                        )
                    }

                    // The arrow appears only when a link exists, with a spacer only when a
                    // headline precedes it. Tapping it hands linkUrl to onMenuClick, the same
                    // callback the navigation tags use.
                    group.linkUrl?.let { linkUrl ->
                        if (group.headline != null) {
                            Spacer(modifier = Modifier.width(dimensions.space15))
                        }

                        Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_right),
                            contentDescription = "openTeaserGroupArrow",
                            modifier = Modifier
                                .clickable(onClick = { onMenuClick(linkUrl) })
                                .size(32.dp)
                                .align(Alignment.CenterVertically),
                            tint = exitColor
                        )
                    }
                }


                // This condition is the exact complement of the one guarding the bottom column, so
                // the description and tags render exactly once, either here or below the image.
                if(windowType != WindowType.Compact || !hasBackground) {
                    group.description?.let {
                        Spacer(Modifier.height(dimensions.space15))
                        // The description gets a fixed width of 332 dp on Compact and 480 dp
                        // otherwise. In this branch Compact only occurs without a background
                        // image.
                        SimpleTextView(
                            text = it,
                            tag = "teaserGroupDescription",
                            modifier = Modifier.width(
                                if (windowType == WindowType.Compact) TEASER_GROUP_DESCRIPTION_MAX_WIDTH_MOBILE.dp else TEASER_GROUP_DESCRIPTION_MAX_WIDTH_TABLET.dp
                            ),
                            align = TextAlign.Center,
                            style = factTypography.intro,
                            color = exitColor
                        )
                    }

                    group.subNavigation?.links?.let { links ->
                        Spacer(Modifier.height(dimensions.space30))
                        // Each tag forwards its link through onMenuClick, centred like the
                        // headline row.
                        TeaserNaviTags(
                            links,
                            onMenuClick = onMenuClick,
                            modifier = Modifier
                                .align(alignment = Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Center,
                            color = exitColor,
                        )
                    }
                }
            }
        }

        // On Compact with an image, the description and tags continue below it on a solid block of
        // the image's background colour, so the colour reads as an extension of the picture. The
        // block is padded at the bottom by space60.
        if(windowType == WindowType.Compact && hasBackground) {
            Column(
                modifier = Modifier
                    .background(backgroundImageColor)
                    .padding(bottom = addBottomPadding)
                    .fillMaxSize()
                    .padding(horizontal = dimensions.teaserBlockHorizontalInset),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom
            ) {

                group.description?.let {
                    Spacer(Modifier.height(dimensions.space15))
                    // Unlike the overlay version, this description has no fixed width and spans
                    // the inset column.
                    SimpleTextView(
                        text = it,
                        tag = "teaserGroupDescription",
                        align = TextAlign.Center,
                        style = factTypography.intro,
                        color = exitColor
                    )
                }

                group.subNavigation?.links?.let { links ->
                    Spacer(Modifier.height(dimensions.space30))
                    TeaserNaviTags(
                        links,
                        onMenuClick = onMenuClick,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Center,
                        color = exitColor
                    )
                }
            }
        }
    }
}

/**
 * Description widths in dp, used for Compact windows and for larger windows respectively.
 */
private const val TEASER_GROUP_DESCRIPTION_MAX_WIDTH_MOBILE = 332
private const val TEASER_GROUP_DESCRIPTION_MAX_WIDTH_TABLET = 480

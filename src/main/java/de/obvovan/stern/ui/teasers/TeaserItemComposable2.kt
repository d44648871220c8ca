/*
 * Renders one news teaser as a full-width column: it picks a background colour, may add a padding
 * or ad-label row above, and hands the content to a layout chosen by the teaser's type and the
 * window type. Typography comes from the teaser type and goes to every layout, and every layout
 * gets a clickable modifier that reports the whole teaser through onClick. onLinkClick is passed
 * separately so that links inside the content can be handled apart from the item tap.
 */
package de.obvovan.stern.ui.teasers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.TeaserType

/**
 * Renders a single teaser item with optional ad labels and horizontal padding.
 */
@Composable
fun TeaserItem(
    teaser: ContentDataUiModel.Teaser,
    backgroundColor: Color? = null,
    useSecondaryBackground: Boolean = false,
    index: Int = 0,
    isAd: Boolean = false,
    horizontalPadding: Dp? = null,
    windowType: WindowType,
    onClick: (ContentDataUiModel.Teaser) -> Unit,
    onLinkClick: (url: String) -> Unit,
    isHighlighted: Boolean? = false,
    showImage: Boolean = true,
) {
    val factTypography = AppTheme.typography.factTypography
    // The text style set is looked up once from the teaser type and shared by whichever branch
    // below renders the content.
    val config = factTypography.byTeaserType(teaser.teaserType)
    // An explicit backgroundColor always wins; otherwise useSecondaryBackground applies to every
    // type except TextCard, so a TextCard with that flag set still gets bgDefault.
    val currentBackgroundColor = backgroundColor
        ?: if (useSecondaryBackground && teaser.teaserType != TeaserType.TextCard)
            AppTheme.sternColorsPalette.bgSecondary
        else
            AppTheme.sternColorsPalette.bgDefault

    val dimensions = AppTheme.dimensions

    Column(
        modifier = Modifier
            .background(currentBackgroundColor)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is skipped only for the first or an opulent large teaser that is no ad and has no ad labels
        val shouldAppendHorizontalPadding =
            (teaser.teaserType != TeaserType.OpulentLarge && index > 0) || isAd || !teaser.adLabels.isNullOrEmpty()

        // Worked cases: index 0, Photograph, isAd false, adLabels null gives false, so no row.
        // OpulentLarge at index 3 also gives false unless it is an ad or carries labels. Any
        // teaser with isAd true gets the row, even at index 0.
        if (shouldAppendHorizontalPadding) {
            // Default padding is requested only when no horizontalPadding is given, the window is
            // Compact and the type is not OpulentMedium; passing 16.dp, for example, turns it off.
            TeaserHorizontalItemPadding(
                addDefaultPadding = horizontalPadding == null && windowType == WindowType.Compact && teaser.teaserType != TeaserType.OpulentMedium,
                dimensions = dimensions,
                adLabels = teaser.adLabels,
                horizontalPadding = horizontalPadding
            )
        }

        // Each branch builds its own clickable modifier, so the whole item area reports
        // onClick(teaser).
        when (teaser.teaserType) {
            TeaserType.Photograph -> {
                // A photograph stacks vertically only in Compact windows and switches to the
                // side-by-side layout in any other window type.
                if (windowType == WindowType.Compact) {
                    TeaserItemContent(
                        teaser = teaser,
                        config = config,
                        onLinkClick = onLinkClick,
                        isHighlighted = isHighlighted,
                        windowType = windowType,
                        showImage = showImage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = { onClick(teaser) })
                    )
                } else {
                    TeaserHorizontalItem(
                        teaser = teaser,
                        config = config,
                        onLinkClick = onLinkClick,
                        isHighlighted = isHighlighted,
                        windowType = windowType,
                        showImage = showImage,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = { onClick(teaser) })
                    )
                }
            }

            // Both opulent sizes share one layout and receive no showImage, so that flag has no
            // effect for them.
            TeaserType.OpulentMedium,
            TeaserType.OpulentLarge -> {
                OpulentTeaserItemContent(
                    teaser = teaser,
                    config = config,
                    windowType = windowType,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick(teaser) }),
                    onLinkClick = onLinkClick,
                    isHighlighted = isHighlighted,
                )
            }

            // These types always use the side-by-side layout, whatever the window type.
            TeaserType.SmallCardHorizontal,
            TeaserType.OpulentMediumHorizontal -> {
                TeaserHorizontalItem(
                    teaser = teaser,
                    config = config,
                    onLinkClick = onLinkClick,
                    isHighlighted = isHighlighted,
                    windowType = windowType,
                    showImage = showImage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick(teaser) })
                )
            }

            // Plain text gets neither onLinkClick nor isHighlighted, so only the tap on the whole
            // item responds.
            TeaserType.PlainText -> {
                TeaserPlainTextItem(
                    teaser = teaser,
                    config = config,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick(teaser) })
                )
            }

            // Related teasers receive no showImage, so that flag is ignored for them.
            TeaserType.Related -> {
                TeaserRelatedItem(
                    teaser = teaser,
                    config = config,
                    onLinkClick = onLinkClick,
                    isHighlighted = isHighlighted,
                    windowType = windowType,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick(teaser) })
                )
            }

            else -> {
                // TextCard and every type not listed above fall back to the vertical content
                // layout.
                TeaserItemContent(
                    teaser = teaser,
                    config = config,
                    onLinkClick = onLinkClick,
                    isHighlighted = isHighlighted,
                    windowType = windowType,
                    showImage = showImage,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = { onClick(teaser) })
                )
            }
        }
    }
}

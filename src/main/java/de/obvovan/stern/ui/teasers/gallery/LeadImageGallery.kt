/*
 * Shows a lead image gallery on a dark background, top to bottom: the swipeable image, a page
 * indicator (or a fixed gap), and the caption for the current image. The caption area gets one
 * height for every page, measured once from the image with the most text, so the layout stays
 * steady while swiping. The same pager state drives the image, the indicator and the caption,
 * which keeps the three on the same page. Spacing and image width are chosen per window type
 * through pick.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.image.screen.gallery.ImageGalleryIndicator
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.common.window.pick
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.selleza.analytics.data.GalleryInteraction

@Composable
fun LeadImageGallery(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    listState: LazyListState?,
    onZoomClick: (page: Int) -> Unit,
    onGalleryInteraction: (interaction: GalleryInteraction, page: Int, pageCount: Int) -> Unit,
    modifier: Modifier = Modifier,
    onTextClick: (path: String, idComments: String?) -> Unit = { _, _ -> },
) {
    val dimensions = AppTheme.dimensions
    val density = LocalDensity.current

    // The image with the longest headline plus description decides the reserved text height
    val imageWithLongestText = remember(images) {
        // maxBy throws on an empty list, so images must hold at least one entry. A null headline
        // counts as 0. For example, a 20-character headline and a 150-character description give a
        // score of 170, which beats a headline-less image with 160 characters.
        images.maxBy { image ->
            (image.headline?.length ?: 0) + image.descriptionHtml.length
        }
    }

    // Taken from the window container's width in pixels rather than from this composable's own
    // constraints.
    val screenWidth = with(density) { LocalWindowInfo.current.containerSize.width.toDp() }

    // The text is measured at the screen width minus the horizontal inset on both sides, which
    // matches the padding later put on the caption. With a 360dp screen and a 16dp inset, that is
    // 328dp. The result is capped at nine lines.
    val textHeight = rememberHeightForTotalLines(
        titleTextStyle = AppTheme.typography.factTypography.bodyCompactSmMedium,
        titleText = imageWithLongestText.headline,
        bodyText = imageWithLongestText.descriptionHtml,
        bodyTextStyle = AppTheme.typography.factTypography.bodyCompactSm,
        maxTotalLines = 9,
        maxWidth = screenWidth - (dimensions.contentHorizontalInset * 2),
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.sternColorsPalette.bgDark),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // On compact windows the image may span the whole screen width; medium and expanded
        // windows cap it at 432dp and 576dp.
        GalleryImage(
            dimensions = dimensions,
            topSpacing = pick(
                windowType = currentWindowType(),
                compactChoice = dimensions.space15,
                mediumChoice = dimensions.space30,
                expandedChoice = dimensions.space50,
            ),
            maxWidthNormalScreen = pick(
                windowType = currentWindowType(),
                compactChoice = screenWidth,
                mediumChoice = 432.dp,
                expandedChoice = 576.dp,
            ),
            pagerState = pagerState,
            images = images,
            onZoomClick = onZoomClick,
            onGalleryInteraction = onGalleryInteraction,
        )

        // The indicator is shown only when there is more than one image. A single image gets a
        // fixed gap instead, so the caption still sits below some space.
        if (images.size > 1) {
            ImageGalleryIndicator(
                amountOfImagesWithHidden = images.size,
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        top = AppTheme.dimensions.space30,
                        bottom = pick(
                            windowType = currentWindowType(),
                            compactChoice = AppTheme.dimensions.space30,
                            mediumChoice = AppTheme.dimensions.space50,
                            expandedChoice = AppTheme.dimensions.space60,
                        ),
                    ),
            )
        } else {
            Spacer(Modifier.height(AppTheme.dimensions.space60))
        }

        // Every page's caption gets the same precomputed textHeight, so the column does not change
        // height when the pager moves between images with short and long text.
        GalleryTextWithAnimation(
            pagerState = pagerState,
            images = images,
            modifier = Modifier.padding(
                start = dimensions.contentHorizontalInset,
                end = dimensions.contentHorizontalInset,
                bottom = pick(
                    windowType = currentWindowType(),
                    compactChoice = dimensions.space40,
                    mediumChoice = dimensions.space80,
                    expandedChoice = dimensions.space80,
                ),
            ),
        ) { img ->
            GalleryTextWithFixedHeight(
                id = img.key,
                dimensions = dimensions,
                imageText = img.descriptionHtml,
                imageTitle = img.headline,
                credits = img.credits,
                calculatedTextHeight = textHeight,
                onTextClick = onTextClick,
                listState = listState,
            )
        }
    }
}

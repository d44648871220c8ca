/*
 * Compose UI for an embedded image gallery and its per-page captions. EmbedImageGallery measures
 * its available space with BoxWithConstraints and passes the limits, theme dimensions, window type
 * and density to EmbedImageGalleryContent. It also watches the PagerState so that reaching
 * targetPage fires onGalleryClick and moves the pager back one page. GalleryCardStack measures a
 * full-size box and hands the pager and images to CardStackContent. GalleryCaptionContainer
 * renders the animated caption for each page and, optionally, a partner brand icon underneath.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon
import de.selleza.analytics.data.GalleryInteraction

/**
 * One height serves both as the icon's layout height and as the input to partnerBrand.icon, so the
 * chosen drawable and its displayed size stay matched.
 */
private val PartnerBrandIconHeight = 26.dp

@Composable
fun EmbedImageGallery(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    modifier: Modifier = Modifier,
    headline: String? = null,
    partnerBrand: PartnerBrand? = null,
    targetPage: Int? = null,
    onGalleryClick: () -> Unit = {},
    onPageChanged: (Int) -> Unit = {},
    onInteraction: (GalleryInteraction, hasArt27Ref: Int, hasArt27DetailRef: Int) -> Unit = { _, _, _ -> },
    onImageSelected: (article: String, imageId: String) -> Unit = { _, _ -> },
    listState: LazyListState? = null,
) {

    val dimensions = AppTheme.dimensions
    val windowType = currentWindowType()
    val density = LocalDensity.current

    // The maxWidth and maxHeight measured by this box become currentMaxWidth and currentMaxHeight
    // for the content below.
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.sternColorsPalette.bgDefault)
    ) {
        // once the pager reaches the target page, notify and scroll back to the page before it
        LaunchedEffect(targetPage) {
            // Keyed on targetPage, the effect restarts with the new value whenever it changes.
            // With a null targetPage the filter rejects every page, so nothing is collected.
            snapshotFlow { pagerState.currentPage }
                .filter { targetPage != null && it >= targetPage }
                .collectLatest {
                    // Example: with targetPage 5, swiping onto page 5 calls onGalleryClick, then
                    // scrolls to page 4. The new page is below the target, so the filter drops it
                    // and the callback fires once for each time the pager arrives at the target.
                    onGalleryClick()
                    // The non-null assertion relies on the filter above having already excluded a
                    // null targetPage. coerceAtLeast keeps a targetPage of 0 from scrolling to
                    // page -1.
                    pagerState.scrollToPage((targetPage!! - 1).coerceAtLeast(0))
                }
        }

        EmbedImageGalleryContent(
            dimensions = dimensions,
            windowType = windowType,
            images = images,
            density = density,
            headline = headline,
            partnerBrand = partnerBrand,
            onGalleryClick = onGalleryClick,
            pagerState = pagerState,
            onPageChanged = onPageChanged,
            currentMaxWidth = maxWidth,
            currentMaxHeight = maxHeight,
            onInteraction = onInteraction,
            onImageSelected = onImageSelected,
            listState = listState,
            targetPage = targetPage,
        )
    }
}

@Composable
fun GalleryCardStack(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    windowType: WindowType,
    onZoomClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    val dimensions = AppTheme.dimensions
    val density = LocalDensity.current

    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
    ) {
        // The zoom callback is wired as the page click, so it receives whatever page index
        // CardStackContent reports on a tap. The horizontal content inset from the theme is passed
        // as textHeight.
        CardStackContent(
            density = density,
            windowType = windowType,
            pagerState = pagerState,
            images = images,
            onPageClick = onZoomClick,
            textHeight = dimensions.contentHorizontalInset
        )
    }
}

@Composable
fun ColumnScope.GalleryCaptionContainer(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    textHeight: Float,
    partnerBrand: PartnerBrand?,
    listState: LazyListState?,
    onTextClick: (article: String, detailArticle: String) -> Unit,
) {
    val dimensions = AppTheme.dimensions

    // Width is capped at maxTeaserSize and centred through the ColumnScope align modifier, which
    // is why this function is declared as a ColumnScope extension.
    Column(
        modifier = Modifier
            .widthIn(max = dimensions.maxTeaserSize)
            .align(alignment = Alignment.CenterHorizontally)
            .padding(
                start = dimensions.contentHorizontalInset,
                end = dimensions.contentHorizontalInset,
                bottom = dimensions.space40,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // text animation
        GalleryTextWithAnimation(
            pagerState = pagerState,
            images = images,
            modifier = Modifier.fillMaxWidth(),
        ) { image, dragTriggerText, isDragging ->

            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {

                // caption and description section
                GalleryDetailSection(
                    image = image,
                    maxWidth = maxWidth,
                    dimensions = dimensions,
                    textHeight = textHeight,
                    dragTriggerText = dragTriggerText,
                    onTextClick = onTextClick,
                    isDragging = isDragging,
                    listState = listState
                )
            }
        }

        // The spacer and icon appear only when a partner brand is given; otherwise the column ends
        // after the caption section.
        if (partnerBrand != null) {
            Spacer(modifier = Modifier.height(AppTheme.dimensions.space30))
            // Color.Unspecified leaves the painter's own colours untinted. The resource is picked
            // per icon height and system dark theme, and the brand's name serves as the test tag
            // while its toString() is the content description.
            Icon(
                modifier = Modifier
                    .height(PartnerBrandIconHeight)
                    .semantics(mergeDescendants = false) {
                        testTag = partnerBrand.name
                    },
                painter = painterResource(partnerBrand.icon(PartnerBrandIconHeight, isSystemInDarkTheme())),
                contentDescription = partnerBrand.toString(),
                tint = Color.Unspecified
            )
        }
    }
}

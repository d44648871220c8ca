/*
 * Lays out an image gallery in a single full-width column, where one PagerState drives the pager,
 * the page counter and the caption together, so all three always describe the same image. The
 * caller owns the pagerState and the images list, and page indices in that state are 0-based. Only
 * the page click and the credit links reach the callbacks, and the other callbacks and flags are
 * accepted but never read here.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.AppImageView
import de.obvovan.stern.ui.common.components.GalleryIndicator
import de.obvovan.stern.ui.common.components.image.ImageCreditsElement
import de.obvovan.stern.ui.common.components.pager.OptimizedHorizontalPager
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.window.currentWindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.obvovan.stern.ui.shared.icon
import de.selleza.analytics.data.GalleryInteraction

/**
 * The gallery of an article's image-gallery item: headline, one page per image (a click on a page
 * reports LIGHTBOX and opens that page zoomed), page counter, the current page's caption and
 * credits (a link in them goes to onTeaserClick with url and title), and the partner brand.
 * Its callers (HorizontalImageGalleryContent.java, IndexImageGalleryUpdateLambda.java,
 * ui/home/LambdaDispatcher.kt) pass these 13 arguments.
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun IndexImageGallery(
    pagerState: PagerState,
    images: List<ContentDataUiModel.Image>,
    title: String?,
    partnerBrand: PartnerBrand?,
    listState: LazyListState?,
    onZoomClicked: (Int) -> Unit,
    onGalleryInteraction: (GalleryInteraction, Int, Int) -> Unit,
    onNavigationClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    flags: Set<String> = emptySet(),
    onCompositionChanged: ((String, Boolean) -> Unit)? = null,
    additionalInfo: String? = null,
    onTeaserClick: (String, String) -> Unit = { _, _ -> },
) {
    val dimensions = AppTheme.dimensions
    Column(modifier.fillMaxWidth()) {
        // The headline is dropped for both null and empty titles, so the pager is then the first
        // child.
        if (!title.isNullOrEmpty()) {
            SimpleTextView(text = title, tag = "galleryHeadline", style = AppTheme.typography.factTypography.headlineMd)
        }
        // Keys come from each image's key so pages keep their identity if the list is reordered; a
        // tap reports a 1-based position, e.g. tapping the third of five images gives (LIGHTBOX,
        // 5, 3) and then onZoomClicked(2).
        OptimizedHorizontalPager(pagerState = pagerState, key = { images[it].key }) { page ->
            AppImageView(images, page, Modifier.fillMaxWidth().testTag("galleryPage$page"), onClick = {
                onGalleryInteraction(GalleryInteraction.LIGHTBOX, images.size, page + 1)
                onZoomClicked(page)
            })
        }
        // The counter is 1-based, so currentPage 0 shows as 1 of count.
        GalleryIndicator(count = images.size, current = pagerState.currentPage + 1, modifier = Modifier.fillMaxWidth())
        // getOrNull shows no caption for an empty list or an out-of-range page instead of
        // throwing; a null link title reaches onTeaserClick as an empty string.
        images.getOrNull(pagerState.currentPage)?.let { image ->
            ImageCreditsElement(currentWindowType(), { url, linkTitle -> onTeaserClick(url, linkTitle.orEmpty()) }, Modifier, image.descriptionHtml, image.credits)
        }
        // The logo is 26.dp high with a dark-theme variant, and Color.Unspecified keeps its own
        // colours instead of tinting it.
        if (partnerBrand != null) {
            Icon(
                painter = painterResource(partnerBrand.icon(26.dp, isSystemInDarkTheme())),
                contentDescription = partnerBrand.toString(),
                modifier = Modifier.height(26.dp).testTag(partnerBrand.name),
                tint = Color.Unspecified,
            )
        }
    }
}

/*
 * Shows an image gallery pager in one of three layouts, chosen by galleryType, and reports
 * analytics for it. All layouts share one pager state, whose page count is capped at sendNowOffset
 * when that is given. Two effects watch this state. One turns each page change into an interaction
 * event plus a screen view, and uses a flag set by the navigation buttons to tell button presses
 * from swipes. The other calls showPaywall when a drag stops on or past the offset page. The page
 * indices passed to the callbacks are one-based.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.LocalSternColorsPalette
import de.obvovan.stern.ui.common.theme.tokens.ColorPalettes
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.entities.PartnerBrand
import de.selleza.analytics.data.GalleryInteraction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.launch

const val DEACTIVATED_NAV_BUTTON_ALPHA = 0.4f
const val SEMI_TRANSPARENT_ALPHA = 0.8f

@Composable
fun HorizontalImageGallery(
    galleryType: GalleryType,
    images: List<ContentDataUiModel.Image>,
    title: String?,
    partnerBrand: PartnerBrand?,
    sendNowOffset: Int?,
    listState: LazyListState?,
    onZoomClick: (currentIndex: Int) -> Unit,
    showPaywall: () -> Unit,
    onGalleryScreenView: (galleryTitle: String, contentCount: Int, selectedIndex: Int) -> Unit,
    onGalleryInteraction: (topic: GalleryInteraction, contentCount: Int, selectedIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    flags: Set<String> = emptySet(),
    onCompositionChanged: ((imageGalleryId: String, inViewport: Boolean) -> Unit)? = null,
    additionalInfo: String? = null,
    onTeaserClicked: (String, String) -> Unit = { _, _ -> },
) {

    // Shared between the button handler and the page-change collector. It is true only from a
    // button-driven scroll until the page change that scroll causes has been reported.
    var playedByButton = remember { mutableStateOf(value = false) }

    // Caps the page count. With 10 images, an offset of 4 gives 4 pages, an offset of 12 gives 10,
    // and null gives all 10.
    val pagerState =
        rememberPagerState(pageCount = { sendNowOffset?.coerceAtMost(images.size) ?: images.size })

    // The effects below start once, so they read the callbacks through these updated states to
    // always call the latest lambdas without restarting.
    val localOnGalleryScreenView by rememberUpdatedState(newValue = onGalleryScreenView)
    val localOnGalleryInteraction by rememberUpdatedState(newValue = onGalleryInteraction)

    // Keyed on Unit, so it runs only on first composition and reports the starting page as a
    // screen view, with a missing title sent as an empty string.
    LaunchedEffect(key1 = Unit) {
        localOnGalleryScreenView(title ?: "", images.size, pagerState.currentPage + 1)
    }

    // Pairs each page change as (previous page, current page) to tell the swipe direction
    LaunchedEffect(key1 = pagerState) {
        // The seed pair and the first emitted page are both (current, current), so the filter
        // drops them. Only real changes such as (0, 1) get through.
        snapshotFlow { pagerState.currentPage }.runningFold(
            initial = pagerState.currentPage to pagerState.currentPage,
            operation = { acc, next -> acc.second to next })
            .filter { it.first != it.second }.distinctUntilChanged().collect {
                // Going from index 2 to index 3 reports the interaction with page 3, the page that
                // was left, and the screen view with page 4, the page that was reached. Any change
                // that is not forward, including a jump of several pages back, falls to the else
                // branch.
                when {
                    // A forward move counts as RIGHT when a button triggered it, and as SWIPE_LEFT
                    // otherwise, since the finger moves left to advance.
                    it.second > it.first -> {
                        if (playedByButton.value) {
                            localOnGalleryInteraction(GalleryInteraction.RIGHT, images.size, it.first + 1)
                        } else {
                            localOnGalleryInteraction(GalleryInteraction.SWIPE_LEFT, images.size, it.first + 1)
                        }
                        localOnGalleryScreenView(title ?: "", images.size, it.second + 1)
                    }

                    else -> {
                        if (playedByButton.value) {
                            localOnGalleryInteraction(GalleryInteraction.LEFT, images.size, it.first + 1)
                        } else {
                            localOnGalleryInteraction(GalleryInteraction.SWIPE_RIGHT, images.size, it.first + 1)
                        }
                        localOnGalleryScreenView(title ?: "", images.size, it.second + 1)
                    }
                }
                // Cleared after every reported change so that a later swipe is not counted as a
                // button press.
                playedByButton.value = false
            }
    }

    // Shows the paywall when a drag ends on or past the page given by sendNowOffset
    LaunchedEffect(key1 = showPaywall) {
        // A drag start maps to false, so each new drag resets the distinct check. The paywall
        // opens once per qualifying drag end. With an offset of 4, a drag that ends on index 3
        // gives 3 + 1 >= 4 and triggers it.
        pagerState.interactionSource.interactions.map {
            sendNowOffset != null && it is DragInteraction.Stop && pagerState.currentPage + 1 >= sendNowOffset && pagerState.currentPageOffsetFraction >= 0
        }.distinctUntilChanged().filter { it }.collectLatest { showPaywall() }
    }

    // Tied to the composition, so button-started scroll animations are cancelled when the gallery
    // leaves it.
    val coroutineScope = rememberCoroutineScope()

    // Both LEAD and EMBED_INDEX force the stern(true) palette, and EMBED_ARTICLE keeps the
    // surrounding one. Only EMBED_INDEX receives a navigation handler, so it is the only layout
    // that can set playedByButton.
    when (galleryType) {
        GalleryType.LEAD -> {
            CompositionLocalProvider(
                value = LocalSternColorsPalette provides ColorPalettes.stern(true)
            ) {
                StickyPlayerGallery(
                    pagerState = pagerState,
                    images = images,
                    listState = listState,
                    onZoomClicked = onZoomClick,
                    onGalleryInteraction = onGalleryInteraction,
                    modifier = modifier,
                    onTeaserClick = onTeaserClicked
                )
            }
        }

        GalleryType.EMBED_INDEX -> {
            CompositionLocalProvider(
                value = LocalSternColorsPalette provides ColorPalettes.stern(true)
            ) {
                HorizontalImageGalleryContent(
                    pagerState = pagerState,
                    images = images,
                    title = title,
                    partnerBrand = partnerBrand,
                    listState = listState,
                    onZoomClicked = onZoomClick,
                    onGalleryInteraction = onGalleryInteraction,
                    sendNowOffset = sendNowOffset,
                    onSwipe = showPaywall,
                    modifier = modifier,
                    flags = flags,
                    onCompositionChanged = onCompositionChanged,
                    additionalInfo = additionalInfo,
                    onTeaserClick = onTeaserClicked,
                    // Moves one page back for a direction below 1, otherwise one page forward
                    onNavigationClick = { direction ->
                        coroutineScope.launch {
                            // From index 0 with direction 0, the target -1 is coerced to 0. The
                            // page does not change, so the flag stays false. With 10 images capped
                            // to 4 pages, a target of 4 passes coerceIn but fails the pageCount
                            // check, so the flag stays false there as well.
                            val target = (pagerState.currentPage + if (direction < 1) -1 else 1).coerceIn(0, images.lastIndex)
                            // Set before scrolling, when the page will change, so that the page
                            // change it causes is reported as button navigation.
                            if (target != pagerState.currentPage && target < pagerState.pageCount) {
                                playedByButton.value = true
                            }
                            pagerState.animateScrollToPage(target)
                        }
                    }
                )
            }
        }

        GalleryType.EMBED_ARTICLE -> {
            // No navigation handler is passed here, so every page change in this layout is
            // reported as a swipe.
            EmbedImageGallery(
                pagerState = pagerState,
                images = images,
                modifier = modifier,
                title = title,
                partnerBrand = partnerBrand,
                sendNowOffset = sendNowOffset,
                onSwipe = showPaywall,
                onZoomClicked = onZoomClick,
                onGalleryInteraction = onGalleryInteraction,
                onTeaserClick = onTeaserClicked,
                listState = listState
            )
        }
    }
}

/*
 * Renders one embedded image gallery as a lazy list item: a spacer call comes first, then a
 * horizontal gallery built from the gallery model, with its callbacks adapted to the caller's
 * handlers.
 */
package de.obvovan.stern.ui.shared

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.common.window.WindowType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.ui.teasers.gallery.GalleryType
import de.obvovan.stern.ui.teasers.gallery.HorizontalImageGallery

/**
 * Both headline taps and image taps end in onItemClick, so a headline tap and a tap on the first
 * image both report 0.
 */
@Composable
fun LazyItemScope.GalleryItemContent(
    position: Int,
    content: List<ContentDataUiModel>,
    windowType: WindowType,
    expanded: Boolean,
    dimensions: AppDimensions,
    gallery: ContentDataUiModel.ImageGallery,
    listState: LazyListState,
    galleryAction: (GalleryEvent, ContentDataUiModel.ImageGallery) -> Unit,
    onItemClick: (Int) -> Unit,
    headerContent: @Composable LazyItemScope.() -> Unit,
    footerContent: @Composable LazyItemScope.() -> Unit,
) {
    // The spacer receives the item's position and the whole content list, not just this gallery.
    ContentItemSpacer(
        position = position,
        content = content,
        windowType = windowType,
        expanded = expanded,
        dimensions,
    )

    // Every gallery event is passed on together with this same gallery model, and image taps keep
    // only the index.
    HorizontalImageGallery(
        galleryType = GalleryType.EMBED_ARTICLE,
        items = gallery.images,
        headline = gallery.headline,
        brandIdentifier = gallery.brandIdentifier,
        galleryPaidLimit = gallery.galleryPaidLimit,
        listState = listState,
        onEvent = { galleryAction(it, gallery) },
        onHeadlineClick = { onItemClick(0) },
        headerContent = headerContent,
        footerContent = footerContent,
        onImageClick = { index, _ -> onItemClick(index) },
    )
}

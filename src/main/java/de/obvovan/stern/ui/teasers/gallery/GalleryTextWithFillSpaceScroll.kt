/*
 * Forwards a pixel scroll delta to an optional lazy list state and does nothing when it is null.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollGalleryTextWithFillSpace(
    galleryTextListState: LazyListState?,
    scrollDelta: Float
) {
    galleryTextListState?.scrollBy(scrollDelta)
}

/*
 * Composable function object that renders the text block for one gallery image. It hands the
 * image's key, headline, description HTML and credits, together with the shared dimensions, list
 * state and footer, to GalleryTextWithFillSpace.
 */
package de.obvovan.stern.ui.teasers.gallery

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import de.obvovan.stern.ui.common.theme.model.AppDimensions
import de.obvovan.stern.ui.entities.ContentDataUiModel

/**
 * Text block of a gallery image in the medium and expanded index gallery layouts.
 */
internal class GalleryTextItemContent(
    private val dimensions: AppDimensions,
    private val listState: LazyListState,
    private val footerContent: @Composable () -> Unit,
) : @Composable (ContentDataUiModel.Image) -> Unit {

    @Composable
    override fun invoke(imageTile: ContentDataUiModel.Image) {
        // The same list state and footer are passed for every image; only the image fields vary.
        GalleryTextWithFillSpace(
            key = imageTile.key,
            dimensions = dimensions,
            descriptionHtml = imageTile.descriptionHtml,
            headline = imageTile.headline,
            credits = imageTile.credits,
            listState = listState,
            footerContent = footerContent,
        )
    }
}

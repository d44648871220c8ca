/*
 * Builds the light box gallery state for the selected image id from the current home screen state,
 * or null when there is nothing to show.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.ui.common.components.image.screen.gallery.LightBoxImage
import de.obvovan.stern.ui.entities.ContentDataUiModel

internal fun HomeViewModel.lightBoxStateLookup(
    state: HomeScreenState,
    imageId: String?
): LightBoxState? =
    if (imageId == null || state is HomeScreenState.Error) {
        null
    } else {
        // The header is checked first. If its key does not match, the first data item with that
        // key is used, and the match counts only if it implements HasImages.
        val hasData = (state as? HomeScreenState.Content)?.let { contentState ->
            contentState.header?.takeIf {
                it.key == imageId
            } ?: contentState.data.find {
                it.key == imageId
            }
        } as? ContentDataUiModel.HasImages

        // A match without images, or with an empty image list, gives null rather than an empty
        // gallery.
        if (hasData?.images.isNullOrEmpty()) {
            null
        } else {
            LightBoxState(
                images = hasData?.images?.map {
                    LightBoxImage(
                        key = it.key,
                        headline = it.headline,
                        descriptionHtml = it.descriptionHtml,
                        imageReference = it.imageReference,
                        credits = it.credits
                    )
                }.orEmpty(),
                startPage = lightBoxStartPage,
                galleryPaidLimit = hasData?.galleryPaidLimit
            )
        }
    }

package de.obvovan.stern.ui.home.components

import de.obvovan.stern.ui.entities.ContentDataUiModel

/**
 * Sorts gallery images by ascending galleryItemNumber; equal numbers compare as equal.
 */
class GalleryItemNumberComparator: Comparator<ContentDataUiModel.Image> {
    override fun compare(contentDataUiModel1: ContentDataUiModel.Image, contentDataUiModel2: ContentDataUiModel.Image): Int {
        return compareValues(contentDataUiModel1.galleryItemNumber, contentDataUiModel2.galleryItemNumber)
    }
}

/*
 * Orders gallery images by galleryItemNumber, ascending, via compareValues; where the number can
 * be null, a null sorts first.
 */
package de.obvovan.stern.ui.home.components

import de.obvovan.stern.ui.entities.ContentDataUiModel

class GalleryItemNumberComparator: Comparator<ContentDataUiModel.Image> {
    override fun compare(first: ContentDataUiModel.Image, second: ContentDataUiModel.Image): Int {
        return compareValues(first.galleryItemNumber, second.galleryItemNumber)
    }
}

package de.obvovan.stern.ui.entities

import kotlin.comparisons.compareValues

// Orders gallery images by their item number.
class ContentDataUiModelGroupSpecialComparator<T> : Comparator<T> {
    /**
     * Non-Image arguments throw ClassCastException; compareValues sorts a null item number first.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues((o1 as ContentDataUiModel.Image).galleryItemNumber, (o2 as ContentDataUiModel.Image).galleryItemNumber)
}

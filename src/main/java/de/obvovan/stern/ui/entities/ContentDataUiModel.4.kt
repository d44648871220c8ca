package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor

sealed class ContentDataUiModel {
    abstract val consentItem: ConsentItem?
    abstract val type: String?
    abstract val contentId: String?
    open val vendor: ConsentVendor?
        get() = null
    abstract val subType: String?
    abstract val linkUrl: String?
    abstract val key: String

    data class ExternalHtmlElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val vendor: ConsentVendor?,
        override val subType: String?,
        val src: String
    ) : ContentDataUiModel()

    data class Group(
        val items: List<ContentDataUiModel> = listOf(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val brandIdentifier: PartnerBrand?,
        val headline: String?,
        override val subType: String?,
        val viewType: String?,
        val pagination: PaginationUi?,
        val maxGalleryPaidLimit: Int?
    ) : ContentDataUiModel(), HasImages {
        /**
         * Keeps only Image items, ordered by position. It is computed once at construction from
         * items.
         */
        override val images: List<Image> =
            items.filterIsInstance<Image>().sortedBy { it.position }
        /**
         * Caps the paid limit at the image count, e.g. a limit of 10 with 4 images gives 4. A null
         * limit stays null, and values below the count pass through unchanged.
         */
        override val galleryPaidLimit = maxGalleryPaidLimit?.coerceAtMost(images.size)
    }

    interface HasImages {
        val images: List<Image>?
        val galleryPaidLimit: Int?
    }
}

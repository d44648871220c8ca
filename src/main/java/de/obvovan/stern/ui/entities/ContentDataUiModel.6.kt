package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor

sealed class ContentDataUiModel {
    sealed interface HasImages {
        val galleryPaidLimit: Int?
        val images: List<Image>?
    }

    data class IFrameElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val height: Int?,
        val width: Int?,
        val src: String,
        override val vendor: ConsentVendor?
    ) : ContentDataUiModel()

    data class Image(
        val headline: String?,
        override val key: String,
        override val type: String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val imageReference: ImageReferenceUiModel?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel(), HasImages {
            /**
             * A single image exposes itself as a one-element list, so HasImages callers can treat
             * it like a gallery. Because this is a body property, it is not part of equals,
             * hashCode or copy.
             */
            override val images: List<Image> = listOf(this)
            /**
             * Always null, since a lone image has no paid limit.
             */
            override val galleryPaidLimit: Nothing?
                get() = null
    }
}

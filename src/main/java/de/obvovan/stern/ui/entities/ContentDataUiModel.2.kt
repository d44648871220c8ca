package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem

sealed class ContentDataUiModel {
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val type: String?
    abstract val linkUrl: String?
    abstract val key: String

    sealed interface HasImages {
        val galleryPaidLimit: Int?
        val images: List<Image>?
    }

    /**
     * Narrows type to non-null, unlike the other variants.
     */
    data class AppMenuTopNavigation(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        val items: List<SubNavigationLinksUi>,
    ) : ContentDataUiModel()

    data class AppOriginalSource(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val text: String,
    ) : ContentDataUiModel()

    data class AppListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val viewType: String?,
        val headline: String?,
        val displayDate: String?,
        val teaserHtml: String?,
        val image: Image?,
        val adLabels: String?,
        val brandIdentifier: PartnerBrand?,
    ) : ContentDataUiModel(), HasImages {
        /**
         * Typed Nothing? so this list element can never carry a paid limit; the getter always
         * returns null.
         */
        override val galleryPaidLimit: Nothing?
            get() = null
        /**
         * Built once at construction from the single image, so a null image gives a null list
         * rather than an empty one, and a present image gives a one-item list.
         */
        override val images: List<Image>? = image?.let { listOf(it) }
    }

}

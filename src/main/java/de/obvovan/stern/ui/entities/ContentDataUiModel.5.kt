package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.selleza.analytics.data.TrackableMenuItem

// UI models for content data, here the horizontal menu list and its items.
sealed class ContentDataUiModel {
    /**
     * Every model needs a key, while the other shared fields may be null.
     */
    abstract val key: String
    abstract val type: String?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val linkUrl: String?

    data class HorizontalMenuList(
        val items: List<HorizontalMenuListItem> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val adLabels: String? = null,
        val title: String,
    ) : ContentDataUiModel()

    /**
     * Narrows linkUrl to a non-null String, so every menu item carries a link; contentBrand is a
     * var and can change after construction.
     */
    data class HorizontalMenuListItem(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String,
        val headline: String?,
        val brandIdentifier: PartnerBrand?,
        val iconName: String,
        val properties: PlaceholderProperties,
        override val eventName: String?,
        override var contentBrand: String? = null,
        override val contentType: String?
    ) : ContentDataUiModel(), TrackableMenuItem {
        // The tracking headline is read from headline on each access, so the two never differ.
        override val contentHeadline: String?
            get() = headline
    }
}

package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.selleza.analytics.data.TrackableMenuItem

/**
 * Sealed, so exhaustive when-expressions must handle any subclass added here.
 */
sealed class ContentDataUiModel {
    abstract val key: String
    abstract val type: String?
    abstract val contentId: String?
    abstract val linkUrl: String?
    abstract val consentItem: ConsentItem?

    data class MenuButtonGroup(
        val items: List<MenuButtonItem> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val adLabels: String? = null,
        val headline: String,
    ) : ContentDataUiModel()

    /**
     * Unlike the base type, linkUrl is non-null here. contentBrand is a var, so setting it later
     * changes this item's equality and hash code.
     */
    data class MenuButtonItem(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String,
        val title: String,
        val properties: PlaceholderProperties,
        override val eventName: String?,
        override var contentBrand: String? = null,
        override val contentType: String?,
    ) : ContentDataUiModel(), TrackableMenuItem {
        // The tracked headline is always the item's title, so changing the title changes what
        // analytics reports.
        override val contentHeadline: String
            get() = title
    }

}

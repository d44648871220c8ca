package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties
import de.selleza.analytics.data.TrackableRessortsGroup
import java.util.Locale

sealed class ContentDataUiModel {
    /**
     * contentBrand is mutable yet part of equals and hashCode.
     */
    data class PlaceholderElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override var contentBrand: String? = null,
        override val contentType: String?,
        val title: String,
        val isHighlight: Boolean,
        val properties: PlaceholderProperties,
        val iconName: String?,
        val adLabels: String? = null,
        val level: Int,
        override val eventName: String?,
        override val mainSection: String?,
        override val subSection1: String?,
        override val subSection2: String?,
        override val subSection3: String?,
    ) : ContentDataUiModel(),
        TrackableRessortsGroup {
        override val contentHeadline: String
            get() = title

        /**
         * Computed once at construction and kept out of equals and copy parameters. Only plain
         * spaces are removed, and Locale.ROOT keeps the result the same on every device locale:
         * "Top News" gives "topnews".
         */
        val testTag: String = title.replace(" ", "").lowercase(Locale.ROOT)
    }

    /**
     * items may hold further groups, so the tree can nest; it defaults to empty.
     */
    data class PlaceholderGroup(
        val items: List<ContentDataUiModel> = emptyList(),
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
    ) : ContentDataUiModel()
}

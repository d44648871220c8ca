package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.teaser.domain.PlaceholderProperties

sealed class ContentDataUiModel {
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val type: String?
    abstract val linkUrl: String?

    open val galleryItemNumber: Int? = null

    /**
     * AdsElement and AppInfo do not override subType, vendor or galleryItemNumber, so these stay
     * null for them.
     */
    open val subType: String? = null

    open val vendor: ConsentVendor? = null
    /**
     * Unlike the other members, key is required and non-null, so every element must supply one.
     */
    abstract val key: String

    /**
     * Unless set, an ad gets position 0, empty contentUrl and adUnit, no keywords and the
     * "_default" zone.
     */
    data class AdsElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,
        val position: Int = 0,

        val adType: String?,
        val exclude: List<String>?,
        val customTargets: Map<String, String>?,
        val contentUrl: String = "",
        val isIndexPage: Boolean = false,
        val adUnit: String = "",
        val keywords: List<String> = emptyList(),
        val adZone: String = "_default",
    ) : ContentDataUiModel()

    /**
     * Narrows type to a non-null String.
     */
    data class AppInfo(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,

        val appVersion: String,
        val properties: PlaceholderProperties?,
    ) : ContentDataUiModel()

}

package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a `when` over ContentData can be exhaustive; adding a subtype breaks such `when`s
 * until they handle it. AppMenuTopNavigation.items nests ContentData, so content can form trees.
 */
sealed class ContentData {
    /**
     * These shared fields are nullable and most subtypes default them to null, so readers must
     * handle null. A subtype may narrow one to non-null, as AppMenuTopNavigation does with type.
     */
    abstract val adLabels: List<String>?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val imageCount: Int?
    abstract val linkUrl: String?
    abstract val type: String?

    data class AdTagContainer(
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val position: Int?,
        val adType: String?,
        val exclude: List<String>?,
        val customTargets: Map<String, String>?
    ) : ContentData()

    /**
     * App info entry carrying the app version.
     */
    data class AppInfo(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val appVersion: String,
        val properties: PlaceholderProperties?,
    ) : ContentData()

    /**
     * Top navigation of the app menu, holding its entries as items.
     */
    data class AppMenuTopNavigation(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val items: List<ContentData>
    ) : ContentData()
}

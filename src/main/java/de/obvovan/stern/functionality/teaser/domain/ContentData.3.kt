package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so subtypes are fixed at compile time and a `when` over them can list each case without
 * an else branch.
 */
sealed class ContentData {
    /**
     * Every shared field is nullable, so callers must handle null on each one.
     */
    abstract val type: String?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val linkUrl: String?
    abstract val imageCount: Int?
    abstract val adLabels: List<String>?

    data class ExternalHtmlElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val subType: String?,
        val src: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * Items may themselves be Groups, so content can nest to any depth. Items default to empty.
     * isPaidContent is a case-sensitive substring check that is recomputed on copy and left out of
     * equals.
     */
    data class Group(
        val items: List<ContentData> = emptyList(),
        override val type: String?,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        val subType: String?,
        val viewType: String?,
        val pagination: PaginationDO?,
        val headline: String?,
        val paidCategory: String?,
        val subNavigation: SubNavigation?,
        val backgroundImage: Image?,
        val brandIdentifier: String?,
        val description: String?,
        val className: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val adSponsors: List<AdSponsors>? = null,
        val trackingEventName: String? = null,
    ) : ContentData() {
        // Paid groups carry a "plus" paid category.
        val isPaidContent: Boolean = paidCategory != null && paidCategory.contains("plus")
    }

}

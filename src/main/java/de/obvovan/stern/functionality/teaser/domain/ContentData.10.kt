package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so every subtype is declared in this file and a `when` over ContentData can be
 * exhaustive without an else branch.
 */
sealed class ContentData {
    /**
     * Every shared field is nullable, so callers must handle absent values for any subtype.
     */
    abstract val consentItem: ConsentItem?
    abstract val linkUrl: String?
    abstract val contentId: String?

    abstract val type: String?
    abstract val imageCount: Int?

    abstract val adLabels: List<String>?

    data class Undefined(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null
    ) :
        ContentData()

    /**
     * Only contentHtml is non-null here; the other widget fields may all be null.
     */
    data class WidgetElement(
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String?,
        val viewType: String?,
        val contentHtml: String,
        val subType: String?,
        val liveBlogId: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()

    /**
     * headline and links are required, while the shared fields except type default to null.
     */
    data class TocLinks(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val headline: String,
        val links: List<SubNavigationLinks>,
        val viewType: String?,
    ) : ContentData()

}

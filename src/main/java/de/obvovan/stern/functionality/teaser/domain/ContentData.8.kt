package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a `when` over ContentData needs no else branch, but adding a subclass breaks every
 * such `when`.
 */
sealed class ContentData {

    data class ShortTextBox(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,

        val subType: String?,
        val viewType: String?,
        val items: List<ShortTextBoxElement>?
    ): ContentData()

    /**
     * An element is itself ContentData, so it can be handled on its own outside its box.
     */
    data class ShortTextBoxElement(
        override val linkUrl: String? = null,
        override val consentItem: ConsentItem?,
        override val type: String?,
        override val contentId: String?,
        override val imageCount: Int?,
        override val adLabels: List<String>?,

        val descriptionHtml: String?,
        val galleryItemNumber: Int?,
        val headline: String?,
    ): ContentData()

    /**
     * Unlike the other variants, viewType, headline and id are non-null here and must be supplied.
     */
    data class SubHeadline(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,

        val viewType: String,
        val headline: String,
        val id: String,

        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ): ContentData()

}

package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a when over these variants is exhaustive and a new variant must be handled wherever
 * one is matched.
 */
sealed class ContentDataUiModel {

    data class ShortTextBox(
        override val key: String,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        override val subType: String? = null,
        val headline: String? = null,
        val viewType: String? = null,
        val items: List<ShortTextBoxElement>? = null,
        val imageCount: Int? = null,
    ) : ContentDataUiModel()

    /**
     * Elements are themselves ContentDataUiModel values, so each box entry can go through the same
     * handling as a top-level item.
     */
    data class ShortTextBoxElement(
        override val key: String,
        override val linkUrl: String? = null,
        override val consentItem: ConsentItem? = null,
        override val type: String? = null,
        override val contentId: String? = null,
        val descriptionHtml: String? = null,
        override val galleryItemNumber: Int? = null,
        val headline: String? = null,
    ) : ContentDataUiModel()

    /**
     * Unlike the other variants, consentItem, contentId and type have no defaults and must be
     * passed, even as null.
     */
    data class SubHeadline(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val viewType: String,
        val headline: String,
        val id: String,
    ) : ContentDataUiModel()

}

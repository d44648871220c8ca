package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

// Holds the nested teaser element types. The remaining nested types and the base members
// are declared with the rest of the class.
// Base members overridden here:
//   abstract val adLabels: List<String>?
//   abstract val consentItem: ConsentItem?
//   abstract val contentId: String?
//   abstract val imageCount: Int?
//   abstract val linkUrl: String?
//   abstract val type: String?
sealed class ContentData {

    /**
     * Every field defaults to null, so BrandLogoListElement() is valid and consumers must handle
     * each field being absent, including elements.
     */
    data class BrandLogoListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val urlTarget: String? = null,
        val titleElement: TitleElement? = null,
        override val imageCount: Int? = null,
        val elements: List<BrandLogoData>? = null,
        override val adLabels: List<String>? = null,
        val _label: Label? = null,
        val contentType: String? = null,
        val trackingEventName: String? = null

    ) : ContentData()

    /**
     * Equality and copy() cover only these four constructor fields, so two menus with equal
     * elements and ids compare equal.
     */
    data class HorizontalMenuElement(
        override val consentItem: ConsentItem? = null,
        val elements: List<HorizontalMenuListElement>? = null,
        override val type: String? = null,
        override val contentId: String? = null
    ) : ContentData()

    /**
     * properties is the only field without a default, so every construction must supply a
     * PlaceholderProperties.
     */
    data class HorizontalMenuListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val brandIdentifier: String? = null,
        val iconName: String? = null,
        val properties: PlaceholderProperties,
        val contentType: String? = null,
        val trackingEventName: String? = null
    ) : ContentData()

    /**
     * src is non-null and most fields have no default, so callers must pass consentItem,
     * contentId, type, height and width explicitly, even as null.
     */
    data class IFrameElement(
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val height: Int?,
        val width: Int?,
        val src: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()
}

package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.content.TeaserBlockType

/**
 * Sealed, so a when over these models can be exhaustive without an else branch, and a new subtype
 * forces every such when to handle it. TeaserGroup.items holds further models, so groups can nest.
 */
sealed class ContentDataUiModel {
    /**
     * Non-null on every subtype, unlike the other shared fields.
     */
    abstract val key: String
    abstract val type: String?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val linkUrl: String?

    data class TeaserGroup(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val isPaidContent: Boolean,
        val teaserGroup: TeaserBlockType,
        val items: List<ContentDataUiModel>,
        val subNavigation: SubNavigationUi?,
        val backgroundImage: Image?,
        val brandIdentifier: PartnerBrand?,
        val description: String?,
        val groupHeaderType: TeaserGroupHeaderType,
        val adLabels: String? = null
    ) : ContentDataUiModel()

    /**
     * contentHtml is required here, while linkUrl defaults to null.
     */
    data class TextElement(
        override val key: String,
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val linkUrl: String? = null,
        val contentHtml: String,
        val viewType: String?,
        val quoteBy: String?,
        val quoteDescription: String?,
        val isDropCapEnabled: Boolean,
        val brandIdentifier: PartnerBrand?
    ) : ContentDataUiModel()
}

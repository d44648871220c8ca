package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a `when` over ContentData needs no else branch. Adding a subclass breaks every such
 * `when` until it handles the new case.
 */
sealed class ContentData {

    data class AppOriginalSource(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val text: String?,
    ) : ContentData()

    /**
     * properties has no default and is required at construction.
     */
    data class AppOutBrain(
        override val type: String,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val properties: OutBrainProperties,
    ) : ContentData()

    data class AppShortCode(
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val text: String?,
    ) : ContentData()

    /**
     * Only this variant allows a null type, so code reading type across all variants must handle
     * null.
     */
    data class AppSocialMedia(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val items: List<SocialMediaItems>?,
    ) : ContentData()
}

package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a when over ContentData can be exhaustive. A new subtype must override all six
 * abstract properties, and each exhaustive when needs a branch for it.
 */
sealed class ContentData {
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val type: String?
    abstract val linkUrl: String?
    abstract val imageCount: Int?
    abstract val adLabels: List<String>?

    data class MenuButtonElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val properties: PlaceholderProperties,
        val contentType: String? = null,
        val trackingEventName: String? = null,
    ) : ContentData()

    /**
     * Narrows type to a non-null String, so every MediaData has a type. Fields without defaults,
     * consentItem included, must be passed explicitly even when null.
     */
    data class MediaData(
        override val type: String,
        override val linkUrl: String? = null,
        val subType: String?,
        val descriptionHtml: String,
        val image: Image?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        val media: Media?,
        val configurationUrl: String?,
        val headline: String?,
        val kicker: String?,
        val externalId: String?,
        val freeAccessibleSeconds: Int?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()
}

package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem

/**
 * Sealed, so a `when` over these two subclasses needs no else branch; adding a subclass breaks
 * such expressions until it is handled.
 */
sealed class ContentData {

    /**
     * Only properties is required; every other field defaults to null or false.
     */
    data class MenuListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        val headline: String? = null,
        val subType: String? = null,
        val localStorage: Boolean = false,
        val hideOn: List<SettingsHideOnCriteria>? = null,
        val isHighlight: Boolean = false,
        val properties: PlaceholderProperties,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val iconName: String? = null,
        val adSponsors: List<AdSponsors>? = null,
        val contentType: String? = null,
        val trackingEventName: String? = null
    ) : ContentData()

    /**
     * appProducts, withIntroduction and standard have no defaults and must always be supplied.
     */
    data class PaidBarrier(
        override val type: String? = null,
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val appProducts: AppProducts,
        val withIntroduction: AppDescription,
        val standard: AppDescription
    ) : ContentData()
}

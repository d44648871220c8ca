package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.obvovan.stern.functionality.teaser.domain.SubNavigationLinks

/**
 * Sealed, so a `when` over the four subtypes needs no else branch.
 */
sealed class ContentDataUiModel {

    abstract val key: String
    abstract val type: String?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    open val vendor: ConsentVendor?
        get() = null
    /**
     * Defaults to null, as `vendor` does; only Tickaroo overrides subType, and only Tickaroo and
     * WidgetElement override vendor.
     */
    open val subType: String?
        get() = null
    abstract val linkUrl: String?

    data class Undefined(
        override val key: String,
        override val consentItem: ConsentItem? = null,
        override val linkUrl: String? = null,
        override val contentId: String? = null,
        override val type: String?,
    ) : ContentDataUiModel()

    /**
     * Narrows `type` to non-null String, so every TocLinks has a type even though the base allows
     * null.
     */
    data class TocLinks(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        val headline: String,
        val links: List<SubNavigationLinks>,
        val viewType: String?
    ) : ContentDataUiModel()


    /**
     * vendor and subType have no defaults here, so callers must pass them explicitly.
     */
    data class Tickaroo(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String? = null,
        override val vendor: ConsentVendor?,
        override val subType: String?,
        val src: String,
    ) : ContentDataUiModel()

    data class WidgetElement(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val type: String?,
        override val linkUrl: String?,
        val viewType: String?,
        val contentHtml: String,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel()
}

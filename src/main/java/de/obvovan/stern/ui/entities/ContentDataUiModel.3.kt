package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor

/**
 * Being sealed, a when over these subtypes can be exhaustive without an else branch.
 */
sealed class ContentDataUiModel {
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?

    abstract val key: String

    abstract val linkUrl: String?

    abstract val type: String?

    // Only some content types carry a consent vendor; the rest keep null.
    open val vendor: ConsentVendor?
        get() = null

    /**
     * The only subtype that overrides vendor; it has no default, so callers pass it even when
     * null. Its type is narrowed to non-null.
     */
    data class AppOutBrain(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String,
        override val linkUrl: String? = null,
        override val key: String,
        override val vendor: ConsentVendor?,
        val properties: OutBrainPropertiesUi,
        val outBrainKey: String,
        val articleUrl: String,
    ) : ContentDataUiModel()

    data class AppShortCode(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String?,
        override val linkUrl: String? = null,
        override val key: String,

        val text: String,
    ) : ContentDataUiModel()

    /**
     * Keeps the base vendor getter, so vendor is always null here, as in AppShortCode.
     */
    data class AppSocialMedia(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,

        override val type: String?,
        override val linkUrl: String? = null,
        val items: List<SocialMediaItems> = emptyList(),
        override val key: String,
    ) : ContentDataUiModel()
}

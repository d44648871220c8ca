package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import kotlin.time.Duration

/**
 * Sealed, so a when over ContentData stays exhaustive with these two subtypes.
 */
sealed class ContentData {

    /**
     * Shared members are nullable, though TeaserItem narrows contentId to non-null.
     */
    abstract val type: String?
    abstract val consentItem: ConsentItem?
    abstract val contentId: String?
    abstract val linkUrl: String?
    abstract val adLabels: List<String>?
    abstract val imageCount: Int?

    data class TeaserItem(
        val headline: String,
        val viewType: String?,
        override val contentId: String,
        override val linkUrl: String?,
        val kicker: String,
        val image: Image?,
        val textAuthor: String,
        val authorsHtml: String,
        val targetType: String,
        val displayDate: String,
        val teaserHtml: String?,
        val length: Duration?,
        val paidCategory: String?,
        val isLive: Boolean,
        val brandIdentifier: String?,
        var isBookmarked: Boolean = false,
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val adSponsors: List<AdSponsors>? = null,
        val appOpulentTeaserAnimation: String? = null,
    ) : ContentData() {
        // Case-sensitive substring match, so any category containing "plus" counts as paid, and a
        // null category counts as free. It sits in the body, so it is left out of equals and copy
        // parameters, and is recomputed from paidCategory on each copy.
        val isPaidContent: Boolean = paidCategory?.contains("plus") == true
    }

    data class TextElement(
        override val type: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val linkUrl: String? = null,
        val contentHtml: String,
        val viewType: String?,
        val quoteBy: String?,
        val quoteDescription: String?,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
    ) : ContentData()
}

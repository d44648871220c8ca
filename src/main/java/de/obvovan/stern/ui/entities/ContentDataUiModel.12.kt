package de.obvovan.stern.ui.entities

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import de.selleza.analytics.data.TrackableTeaser
import de.selleza.analytics.data.TrackableTeaserContext
import java.util.Date
import kotlin.time.Duration

sealed class ContentDataUiModel {

    interface HasImages {
        val images: List<Image>?
        val galleryPaidLimit: Int?
    }

    data class Teaser(
        override val headline: String,
        override val key: String,
        override val contentId: String,
        override val linkUrl: String?,
        val adLabels: String? = null,
        val kicker: String,
        val image: Image?,
        val textAuthor: String,
        val authorsHtml: String,
        val targetType: MediaInfoType,
        val length: Duration?,
        val displayDate: Date?,
        val teaserHtml: String?,
        val isPaidContent: Boolean,
        override val paidCategory: String?,
        val isLive: Boolean,
        val brandIdentifier: PartnerBrand?,
        override val type: String?,
        override val consentItem: ConsentItem?,
        val imageCount: Int,
        override val vendor: ConsentVendor?,
        val isBookmarked: Boolean = false,
        val teaserType: TeaserType,
        val appOpulentTeaserAnimation: AnimationType,
        override val teaserContext: TrackableTeaserContext?,
    ) : ContentDataUiModel(), TrackableTeaser, HasImages {
        /**
         * Null rather than an empty list when there is no image; otherwise a one-element list
         * holding that image.
         */
        override val images: List<Image>? = if (image != null) listOf(image) else null
        /**
         * Typed Nothing? so a teaser can only report no paid gallery limit.
         */
        override val galleryPaidLimit: Nothing?
            get() = null

        /**
         * Author is hidden for the four compact teaser types, and also when authorsHtml is empty
         * or whitespace only.
         */
        val shouldShowAuthor: Boolean
            get() = teaserType !in listOf(
                TeaserType.OpulentMedium,
                TeaserType.StandardExtraSmall,
                TeaserType.Embed,
                TeaserType.StandardSmall,
            ) && authorsHtml.isNotBlank()
        /**
         * Null when no partner brand is set.
         */
        override val rawBrandIdentifier: String?
            get() = brandIdentifier?.key
        /**
         * Tracking gets the enum constant's name, so renaming a MediaInfoType constant changes the
         * reported value.
         */
        override val rawTargetType: String
            get() = targetType.name
        override val viewType: String
            get() = teaserType.typeName
    }
}

package de.obvovan.stern.ui.entities

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Timestamps
import de.obvovan.stern.functionality.consent.entities.ConsentItem
import de.obvovan.stern.functionality.consent.entities.ConsentVendor
import kotlin.math.min
import kotlin.time.Duration

sealed class ContentDataUiModel {

    interface HasImages {
        val galleryPaidLimit: Int?
        val images: List<Image>?
    }

    data class ImageGallery(
        override val key: String,
        override val consentItem: ConsentItem?,
        override val contentId: String?,
        override val type: String?,
        override val linkUrl: String?,
        val imageCount: Int,
        override val images: List<Image>,
        val pagination: PaginationUi?,
        override val subType: String?,
        val brandIdentifier: PartnerBrand?,
        val headline: String?,
        private val maxGalleryPaidLimit: Int?
    ) : ContentDataUiModel(), HasImages {
        // The paid limit can never exceed the number of images in the gallery
        override val galleryPaidLimit: Int? =
            maxGalleryPaidLimit?.let { min(maxGalleryPaidLimit, images.size) }
    }

    data class Media(
        override val key: String,
        override val type: String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val image: Image?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        val headline: String?,
        val kicker: String?,
        val externalId: String?,
        val freeAccessibleTime: Duration?,
        val allowFullscreen: Boolean,
        val playbackPositions: PlaybackPositions,
        val videoConfig: VideoConfig? = null,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val vendor: ConsentVendor?,
    ) : ContentDataUiModel(), HasImages {
        /**
         * Typed Nothing? so media never carries a paid limit.
         */
        override val galleryPaidLimit: Nothing?
            get() = null
        /**
         * Null when there is no image, not an empty list.
         */
        override val images: List<Image>? = image?.let { listOf(image) }

        // The video config starting at the stored playback position of this item
        val playlist: List<VideoConfig>?
            get() = videoConfig?.copy(timestamps = Timestamps(startAt.inWholeSeconds))?.let {
                // Rebuilt on every read, so it always reflects the current startAt. Fractions of a
                // second are dropped, e.g. 90.7 s starts at 90.
                listOf(
                    it
                )
            }

        /**
         * Has no backing field. Reads and writes go through playbackPositions under this item's
         * key, so items sharing a key share one position.
         */
        var startAt: Duration
            inline get() = playbackPositions[key]
            inline set(value) {
                playbackPositions[key] = value
            }
    }
}

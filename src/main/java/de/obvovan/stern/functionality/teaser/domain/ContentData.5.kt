package de.obvovan.stern.functionality.teaser.domain

import de.obvovan.stern.functionality.consent.entities.ConsentItem
import kotlin.time.Duration

sealed class ContentData {

    data class Image(
        val headline: String?,
        override val type : String,
        override val linkUrl: String? = null,
        val descriptionHtml: String,
        val imageReference: ImageReference?,
        val credits: String?,
        val backgroundColor: String?,
        val altText: String?,
        override val consentItem: ConsentItem?,
        override val contentId: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null
    ) : ContentData()

    /**
     * viewType, displayDate, teaserHtml and image have no default and must be passed, even as
     * null.
     */
    data class ListElement(
        override val consentItem: ConsentItem? = null,
        override val contentId: String? = null,
        override val type: String? = null,
        override val linkUrl: String? = null,
        override val imageCount: Int? = null,
        override val adLabels: List<String>? = null,
        val headline: String? = null,
        val viewType: String?,
        val displayDate: String?,
        val teaserHtml: String?,
        val image: Image?,
        val adSponsors: List<AdSponsors>? = null,
    ) : ContentData()

    /**
     * Media is nested in ContentData but does not extend it, so a when over ContentData never
     * handles Audio or Video.
     */
    sealed class Media(open val url: String, open val duration: Duration?) {
        data class Audio(override val url: String, override val duration: Duration?) : Media(url, duration)
        /**
         * Unlike Audio, duration defaults to null here and may be omitted.
         */
        data class Video(override val url: String, val width:Int, val height:Int, override val duration: Duration? = null) : Media(url, duration)
    }
}

/*
 * Exposes a Content to analytics as TrackableContent through a private wrapper. The wrapper's
 * getters read from the wrapped content on each access instead of storing values. Most values come
 * from content.meta and its tracking block, and breadcrumb and specialId come from the header. Any
 * field whose source object is missing is null.
 */
package de.obvovan.stern.ui.mapper

import de.obvovan.stern.functionality.teaser.domain.Content
import de.selleza.analytics.data.TrackableContent

fun Content.trackable(): TrackableContent = TrackableContentImpl(
    content = this,
)

/**
 * Because this is a data class, two wrappers are equal when their wrapped contents are equal.
 */
private data class TrackableContentImpl(
    val content: Content,
) : TrackableContent {
    override val adKeywords: List<String>?
        get() = content.meta?.adKeywords
    override val adZone: String?
        get() = content.meta?.adZone
    override val brand: String?
        get() = content.meta?.brandIdentifier
    override val breadcrumb: List<String>?
        get() = content.header?.breadcrumb
    override val canonicalUrl: String?
        get() = content.meta?.canonicalUrl
    // currentPicture, galleryHeadline and numberOfPictures are always null for whole content.
    override val currentPicture: Int?
        get() = null
    override val documentType: String?
        get() = content.meta?.tracking?.documentType
    override val editorialSources: List<List<String>>?
        get() = content.meta?.tracking?.editorialSources
    // firstHeadline comes from the tracking staticTitle, while headline comes from the meta
    // pageTitle, so the two can differ.
    override val firstHeadline: String?
        get() = content.meta?.tracking?.staticTitle
    override val firstPublicationDate: String?
        get() = content.meta?.tracking?.firstPublicationDate
    override val galleryHeadline: String?
        get() = null
    override val headline: String?
        get() = content.meta?.pageTitle
    override val id: String?
        get() = content.meta?.contentId
    override val ivwTopic: String?
        get() = content.meta?.ivwTopic
    override val lastUpdateDate: String?
        get() = content.meta?.lastModified
    override val numberOfPictures: Int?
        get() = null
    override val paidCategory: String?
        get() = content.meta?.paidCategory
    override val specialId: String?
        get() = content.header?.specialId
    override val subType: String?
        get() = content.subType
    override val tags: List<String>?
        get() = content.meta?.tracking?.technicalTags
    override val type: String?
        get() = content.type
    override val vgWortPublicKey: String?
        get() = content.meta?.vgWortPublicKey

}

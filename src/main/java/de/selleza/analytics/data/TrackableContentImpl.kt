/*
 * Holds one content item's tracking fields as an immutable value implementing TrackableContent;
 * the copy extension builds new instances of it from any TrackableContent.
 */
package de.selleza.analytics.data

/**
 * Every field is nullable, so callers must handle absent values; being a data class, equality and
 * hashCode compare all twenty-two fields.
 */
internal data class TrackableContentImpl(
    override val id: String?,
    override val firstHeadline: String?,
    override val headline: String?,
    override val type: String?,
    override val brand: String?,
    override val subType: String?,
    override val tags: List<String>?,
    override val paidCategory: String?,
    override val firstPublicationDate: String?,
    override val lastUpdateDate: String?,
    override val canonicalUrl: String?,
    override val specialId: String?,
    override val adZone: String?,
    override val adKeywords: List<String>?,
    override val editorialSources: List<List<String>>?,
    override val galleryHeadline: String?,
    override val currentPicture: Int?,
    override val numberOfPictures: Int?,
    override val ivwTopic: String?,
    override val documentType: String?,
    override val vgWortPublicKey: String?,
    override val breadcrumb: List<String>?
) : TrackableContent

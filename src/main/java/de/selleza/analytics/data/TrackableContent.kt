/*
 * Every property is nullable and read-only with no defaults, so implementers may leave any unset
 * and callers must handle null; the set spans brand, headlines, picture position, publication
 * dates, tags, breadcrumb and ad targeting values.
 */
package de.selleza.analytics.data

/**
 * Content properties used for analytics tracking.
 */
interface TrackableContent {
    val brand: String?

    val type: String?
    val subType: String?
    val numberOfPictures: Int?
    val currentPicture: Int?
    val ivwTopic: String?
    val headline: String?
    val firstHeadline: String?
    val galleryHeadline: String?
    val vgWortPublicKey: String?
    val editorialSources: List<List<String>>?
    val canonicalUrl: String?
    val id: String?
    val documentType: String?
    val specialId: String?
    val adZone: String?
    val breadcrumb: List<String>?
    val firstPublicationDate: String?
    val lastUpdateDate: String?
    val tags: List<String>?
    val paidCategory: String?
    val adKeywords: List<String>?
}

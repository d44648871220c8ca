@file:JvmName("TrackableContentKt")

package de.selleza.analytics.data

/**
 * Copy function for content.
 * Constructs TrackableContent with a copy
 */
fun TrackableContent.copy(
    id: String? = this.id,
    firstHeadline: String? = this.firstHeadline,
    headline: String? = this.headline,
    type: String? = this.type,
    brand: String? = this.brand,
    subType: String? = this.subType,
    tags: List<String>? = this.tags,
    paidCategory: String? = this.paidCategory,
    firstPublicationDate: String? = this.firstPublicationDate,
    lastUpdateDate: String? = this.lastUpdateDate,
    canonicalUrl: String? = this.canonicalUrl,
    specialId: String? = this.specialId,
    adZone: String? = this.adZone,
    adKeywords: List<String>? = this.adKeywords,
    editorialSources: List<List<String>>? = this.editorialSources,
    galleryHeadline: String? = this.galleryHeadline,
    currentPicture: Int? = this.currentPicture,
    numberOfPictures: Int? = this.numberOfPictures,
    ivwTopic: String? = this.ivwTopic,
    documentType: String? = this.documentType,
    vgWortPublicKey: String? = this.vgWortPublicKey,
    breadcrumb: List<String>? = this.breadcrumb,
): TrackableContent =
    TrackableContentImpl(
        id = id,
        headline = headline,
        firstHeadline = firstHeadline,
        type = type,
        brand = brand,
        subType = subType,
        tags = tags,
        paidCategory = paidCategory,
        firstPublicationDate = firstPublicationDate,
        lastUpdateDate = lastUpdateDate,
        canonicalUrl = canonicalUrl,
        specialId = specialId,
        adZone = adZone,
        adKeywords = adKeywords,
        editorialSources = editorialSources,
        galleryHeadline = galleryHeadline,
        currentPicture = currentPicture,
        numberOfPictures = numberOfPictures,
        ivwTopic = ivwTopic,
        documentType = documentType,
        vgWortPublicKey = vgWortPublicKey,
        breadcrumb = breadcrumb
    )

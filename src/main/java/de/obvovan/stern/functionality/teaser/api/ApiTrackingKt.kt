/*
 * Maps the JSON-level ApiTracking to the domain Tracking, field by field.
 */
package de.obvovan.stern.functionality.teaser.api

import de.obvovan.stern.functionality.teaser.domain.Tracking

/**
 * Every value passes through unchanged. Only the name differs for sources, which becomes
 * editorialSources.
 */
fun ApiTracking.toTracking() : Tracking {
    return Tracking(
        staticTitle = this.staticTitle,
        numAuthors = this.numAuthors,
        firstPublicationDate = this.firstPublicationDate,
        documentType = this.documentType,
        hiddenSources = this.hiddenSources,
        editorialSources = this.sources,
        technicalTags = this.technicalTags,
        keywords = this.keywords
    )

}

/*
 * Holds tracking metadata whose every field is nullable, so callers must null-check each one.
 */
package de.obvovan.stern.functionality.teaser.domain

data class Tracking(
    val staticTitle: String?,
    val numAuthors: Int?,
    val firstPublicationDate: String?,
    val documentType: String?,
    val hiddenSources: List<List<String>>?,
    val editorialSources: List<List<String>>?,
    val technicalTags: List<String>?,
    val keywords: List<String>?
)

/*
 * Holds analytics metadata for player content as a serializable value. Every property has a
 * default, so absent keys decode as null or empty lists.
 */
package de.gartenia.player.api

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * The LocalDate properties use kotlinx-datetime's ISO-8601 date form, so they expect plain date
 * strings without a time part.
 */
@Serializable
data class PlayerContentGoogleAnalytics(
    val editorialSources: List<String> = emptyList(),
    val editorialUnit: String? = null,
    val embedType: String? = null,
    val firstHeadline: String? = null,
    val firstPublicationDate: LocalDate? = null,
    val headline: String? = null,
    val keywords: List<String> = emptyList(),
    val lastPublicationDate: LocalDate? = null,
    val playlist: String? = null,
    val tags: List<String> = emptyList()
)

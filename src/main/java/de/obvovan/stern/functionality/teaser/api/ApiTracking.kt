/*
 * Holds tracking metadata parsed from JSON; every field is nullable, so a field absent from the
 * input or null in it becomes null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTracking(
    val staticTitle: String?,
    val numAuthors: Int?,
    val firstPublicationDate: String?,
    val documentType: String?,
    val hiddenSources: List<List<String>>?,
    val sources: List<List<String>>?,
    val technicalTags: List<String>?,
    val keywords: List<String>?
)

/*
 * Moshi-mapped metadata record in which every field is nullable, including the keyword list and
 * the nested ApiTracking, so absent keys leave null values.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMeta(
    val contentId: String?,
    val vgWortPublicKey: String?,
    val lastModified: String?,
    val canonicalUrl: String?,
    val paidCategory: String?,
    val brandIdentifier: String?,
    val adKeywords: List<String>?,
    val adZone: String?,
    val pageTitle: String?,
    val ivwTopic: String?,
    val tracking: ApiTracking?
)

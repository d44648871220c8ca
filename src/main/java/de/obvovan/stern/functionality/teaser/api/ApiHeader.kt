/*
 * Holds header data as Moshi decodes it. Every field is nullable, so any subset may be absent.
 * Nested parts such as leadContent, credits and adSponsors use their own types' JSON mappings.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiHeader(
    val special: ApiSpecial?,
    val headline: String?,
    val kicker: String?,
    val teaserHtml: String?,
    val leadContent: ApiContent?,
    val displayDate: String?,
    val readingTime: String?,
    val appTextAuthorHtml: String?,
    val adLabels: List<String>?,
    val adSponsors: List<ApiAdSponsors>?,
    val titleText: String?,
    val altText: String?,
    val isLive: Boolean?,
    val breadcrumb: List<ApiSubNavigationLinks>?,
    val textToSpeech: ApiTextToSpeech?,
    val credits: List<ApiCredits>?,
)

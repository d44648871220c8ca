/*
 * Holds the data shown in a teaser header as an immutable value; only headline, kicker, teaserHtml
 * and isLive are required, and every other field may be null.
 */
package de.obvovan.stern.functionality.teaser.domain

import java.util.Date
import kotlin.time.Duration

/**
 * Equality, hashCode and copy cover all seventeen constructor fields, so two headers are equal
 * only when every field matches.
 */
data class Header(
    val specialId: String?,
    val headline: String,
    val kicker: String,
    val teaserHtml: String,
    val authorHtml: String?,
    val image: ContentData?,
    val displayDate: Date?,
    val readingTime: Duration?,
    val backgroundColor: String?,
    val adLabels: List<String>?,
    val adSponsors: List<AdSponsors>?,
    val titleText: String?,
    val altText: String?,
    val breadcrumb: List<String>?,
    val credits: List<Credits>?,
    val isLive: Boolean,
    val tts: Tts?
) {
    companion object {
        /**
         * Shared placeholder with empty required text, isLive false and null everywhere else; use
         * copy() to derive a filled header.
         */
        val EMPTY = Header(
            specialId = null,
            headline = "",
            kicker = "",
            teaserHtml = "",
            authorHtml = null,
            image = null,
            displayDate = null,
            readingTime = null,
            backgroundColor = null,
            adLabels = null,
            adSponsors = null,
            titleText = null,
            altText = null,
            breadcrumb = null,
            credits = null,
            isLive = false,
            tts = null
        )
    }
}

/*
 * Converts a parsed API header into the domain Header, turning missing text into empty strings and
 * parsing date and duration strings, and wraps text-to-speech links as audio media entries.
 */
package de.obvovan.stern.functionality.teaser.api

import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.Credits
import de.obvovan.stern.functionality.teaser.domain.Header
import de.obvovan.stern.functionality.teaser.domain.Tts
import java.util.Date
import kotlin.time.Duration
import kotlinx.datetime.Instant

/**
 * Builds one TTS audio entry; the lead content supplies the image only when its domain form is a
 * ContentData.Image, otherwise the safe cast yields null.
 */
private fun ApiHeader.toMediaData(
    id: String?,
    audioSourceUrl: String,
    key: String?,
) = ContentData.MediaData(
    type = "audio",
    subType = "tts",
    descriptionHtml = "",
    image = this.leadContent?.toDomain() as? ContentData.Image,
    credits = null,
    backgroundColor = null,
    altText = null,
    media = ContentData.Media.Audio(
        url = audioSourceUrl,
        duration = null,
    ),
    configurationUrl = null,
    headline = this.headline,
    kicker = this.kicker,
    externalId = key,
    freeAccessibleSeconds = null,
    consentItem = null,
    contentId = id,
)

/**
 * displayDate must be an ISO-8601 instant and readingTime a Duration string such as "PT4M" (four
 * minutes); a malformed value makes parsing throw.
 */
internal fun ApiHeader.toHeader(contentId: String?) = Header(
    specialId = this.special?.id,
    headline = this.headline.orEmpty(),
    kicker = this.kicker.orEmpty(),
    teaserHtml = this.teaserHtml.orEmpty(),
    authorHtml = this.appTextAuthorHtml,
    image = this.leadContent?.toDomain(),
    displayDate = this.displayDate?.let { Date(Instant.parse(it).toEpochMilliseconds()) },
    readingTime = this.readingTime?.let { Duration.parse(it) },
    backgroundColor = null,
    adLabels = this.adLabels,
    adSponsors = this.adSponsors?.map { it.toDomain() },
    titleText = this.titleText,
    altText = this.altText,
    breadcrumb = this.breadcrumb?.mapNotNull { it.label },
    credits = this.credits?.map { Credits(type = it.type, name = it.name) },
    isLive = this.isLive ?: false,
    tts = this.textToSpeech?.takeIf { it.url != null || it.abridgedUrl != null }
        ?.let {
            // Reached only when at least one link exists; with just abridgedUrl set, free holds an
            // entry and paid is null, both sharing one key and contentId.
            Tts(
                free = it.abridgedUrl?.let { src -> this.toMediaData(contentId, src, it.key) },
                paid = it.url?.let { src -> this.toMediaData(contentId, src, it.key) },
            )
        },
)

/*
 * Holds the image shape of the API payload and maps it, its reference and its renditions to domain
 * values.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.ImageReference
import kotlin.time.Duration

@JsonClass(generateAdapter = true)
data class ApiImage(
    val type: String?,
    val descriptionHtml: String?,
    val imageReference: ApiImageReference?,
    val credits: String?,
    val altText: String?,
    val linkUrl: String?,
    val backgroundColor: String?,
    val renditions: ApiRenditions?,
    val titleText: String?,
)

/**
 * Missing type and description become empty strings; the last Image argument is always null here.
 */
internal fun ApiImage.toImage(): ContentData.Image {
    val type: String = type.orEmpty()
    val descriptionText: String = descriptionHtml.orEmpty()
    val imageReference: ImageReference? = imageReference?.toImageReference()
    return ContentData.Image(titleText, type, linkUrl, descriptionText, imageReference, credits, backgroundColor, altText, null)
}

/**
 * Fills gaps with defaults: empty id and suffix, version 1, originalRatio 0.0; name and
 * preferredRatio pass through possibly null.
 */
internal fun ApiImageReference.toImageReference(): ImageReference {
    return ImageReference(
        id.orEmpty(),
        version ?: 1,
        name,
        suffix.orEmpty(),
        originalRatio ?: 0.0,
        preferredRatio
    )
}

/**
 * Prefers the dash rendition over progressive and returns null when both are missing; the audio
 * variant below follows the same rule but keeps only the URL.
 */
internal fun ApiRenditions.toVideoContent(duration: Duration?): ContentData.Media.Video? {
    return (dash ?: progressive)?.let { video -> ContentData.Media.Video(video.url, video.width, video.height, duration) }
}

internal fun ApiRenditions.toAudioContent(duration: Duration?): ContentData.Media.Audio? {
    return (dash ?: progressive)?.let { audio -> ContentData.Media.Audio(audio.url, duration) }
}

package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so any key may be absent from the payload.
 */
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

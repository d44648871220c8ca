/*
 * Wraps a required ContentIdEntity, stored in JSON under the key content.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentEntity(
    @Json(name = "content")
    val contentId: ContentIdEntity,
)

/*
 * Holds one required String, read from and written to the JSON key id.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentIdEntity(
    @Json(name = "id")
    val id: String,
)

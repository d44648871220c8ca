/*
 * Holds one required Boolean, read from and written to the JSON key showControls.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserConfigEntity(
    @Json(name = "showControls")
    val showControls: Boolean,
)

/*
 * Wraps a required BrowserConfigEntity, stored in JSON under the key browser.
 */
package de.obvovan.stern.functionality.firebaseremoteconfig.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrowserEntity(
    @Json(name = "browser")
    val browserConfig: BrowserConfigEntity,
)

/*
 * Moshi-mapped image reference: name is required, and every other field may be absent or null.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiImageReference(
    val id: String?,
    val version: Int?,
    val name: String,
    val suffix: String?,
    val originalRatio: Double?,
    val preferredRatio: Double?
)

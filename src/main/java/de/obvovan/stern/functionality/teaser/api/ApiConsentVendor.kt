/*
 * Holds a consent vendor's id and name, both optional in JSON.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiConsentVendor(
    val vendorId: String?,
    val vendorName: String?,
)

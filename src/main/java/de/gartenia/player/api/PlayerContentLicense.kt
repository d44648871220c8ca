/*
 * Serializable license data: address and type are required when decoding; certificate may be
 * absent and defaults to null.
 */
package de.gartenia.player.api

import kotlinx.serialization.Serializable

@Serializable
data class PlayerContentLicense(
    val address: String,
    val type: LicenseType,
    val certificate: String? = null,
)

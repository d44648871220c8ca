/*
 * Credit entry with nullable type and name, serialized through ApiCreditsJsonAdapter.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCredits(
    val type: String?,
    val name: String?,
)

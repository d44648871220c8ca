/*
 * Moshi-mapped media settings holding one integer, which is null when absent.
 */
package de.obvovan.stern.functionality.teaser.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMediaSettings(
    val freeAccessibleSeconds: Int?
)

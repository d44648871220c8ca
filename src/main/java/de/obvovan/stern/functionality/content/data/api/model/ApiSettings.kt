/*
 * Settings block of the ads response, holding the required yieldlab section.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSettings(
    val yieldlab: ApiYieldLab,
)

/*
 * One ad banner entry from the ads configuration JSON; id and name are both required.
 */
package de.obvovan.stern.functionality.content.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiAdBanner(
    val id: String,
    val name: String,
)

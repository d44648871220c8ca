/*
 * Request body carrying a single required, non-null username for JSON.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserBody (
    val username: String
)

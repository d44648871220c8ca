/*
 * Holds one required code string and asks Moshi to generate its JSON adapter.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTokenBody(
    val code: String,
)

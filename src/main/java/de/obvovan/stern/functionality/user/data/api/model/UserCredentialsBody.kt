/*
 * Request body pairing a required username with a required password.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserCredentialsBody (
    val username: String,
    val password: String
)

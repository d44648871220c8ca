/*
 * Request body carrying a single required, non-null password.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPasswordBody (
    val password: String
)

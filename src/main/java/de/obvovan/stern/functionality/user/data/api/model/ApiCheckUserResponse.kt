/*
 * Carries the check-user reply; status and url may each be null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCheckUserResponse(
    val status: String?,
    val url: String?
)

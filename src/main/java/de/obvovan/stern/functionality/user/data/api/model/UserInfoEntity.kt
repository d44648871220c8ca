package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

/**
 * API representation of the user info.
 */
@JsonClass(generateAdapter = true)
data class UserInfoEntity(
    val username: String,
    val loginType: String,
    val hasAccount: Boolean = false,
    val hasSubscription: Boolean = false,
    val disableTracking: Boolean = false,
    val sessionStatus: String? = null,
    val categories: List<String>? = null,
    val type: String? = null,
    val hashedUserId: String? = null,
    val trackingStatus: String? = null
)

/*
 * Holds the user-info reply as read from JSON; only hashedUserId is required, and every other
 * field may be absent or null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserInfoResponse(
    val userName: String?,
    val hasSubscription: Boolean?,
    val hasAccount: Boolean?,
    val disableTracking: Boolean?,
    val sessionStatus: String?,
    val categories: String?,
    val type: String?,
    val hashedUserId: String,
    val trackingStatus: String?,
)

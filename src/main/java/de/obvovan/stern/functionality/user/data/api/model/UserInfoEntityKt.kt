/*
 * Converts the API-level UserInfoEntity into the UserInfo entity, turning the loginType string
 * into a LoginType through LoginType.fromString.
 */
@file:JvmName("UserInfoEntityKt")

package de.obvovan.stern.functionality.user.data.api.model

import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserInfo

/**
 * Extension function to convert [UserInfoEntity] to [UserInfo].
 */
internal fun UserInfoEntity.toUserInfo(): UserInfo {
    val type: LoginType = LoginType.fromString(loginType)
    // Each nullable field is flattened here: a missing sessionStatus, type, hashedUserId or
    // trackingStatus reaches UserInfo as an empty string, and missing categories as an empty list.
    return UserInfo(
        userName = username,
        hasAccount = hasAccount,
        hasSubscription = hasSubscription,
        loginType = type,
        disableTracking = disableTracking,
        sessionStatus = sessionStatus ?: "",
        categories = categories ?: emptyList(),
        type = this.type ?: "",
        hashedUserId = hashedUserId ?: "",
        trackingStatus = trackingStatus ?: ""
    )
}

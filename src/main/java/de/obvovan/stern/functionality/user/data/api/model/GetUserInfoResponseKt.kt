/*
 * Maps the nullable reply onto UserInfo with fixed fallbacks: a missing string becomes empty or
 * "none", and a missing flag becomes false.
 */
package de.obvovan.stern.functionality.user.data.api.model

import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserInfo

fun GetUserInfoResponse.toUserInfo(): UserInfo =
    UserInfo(
        userName = userName ?: "",
        hasAccount = hasAccount == true,
        hasSubscription = hasSubscription == true,
        loginType = LoginType.Unknown,
        disableTracking = disableTracking == true,
        sessionStatus = sessionStatus ?: "none",
        categories = categories?.split(",") ?: emptyList(),
        type = type?: "none",
        trackingStatus = trackingStatus,
        hashedUserId = hashedUserId,
    )

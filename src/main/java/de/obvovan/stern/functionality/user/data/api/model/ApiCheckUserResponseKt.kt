/*
 * Turns a check-user reply into UserTypeInfo, passing empty strings wherever status or url is
 * null.
 */
package de.obvovan.stern.functionality.user.data.api.model

import de.obvovan.stern.functionality.user.entities.LoginType
import de.obvovan.stern.functionality.user.entities.UserTypeInfo

internal fun ApiCheckUserResponse.toUserTypeInfo() = UserTypeInfo(
    LoginType.fromString(status.orEmpty()),
    url.orEmpty()
)

/*
 * Maps the JSON entity onto the UserTokens type, copying both token strings unchanged.
 */
package de.obvovan.stern.functionality.shared.utils.network.model

import de.obvovan.stern.functionality.user.entities.UserTokens

internal fun UserTokensEntity.toUserInfo() = UserTokens(
    shortTermToken = shortTermToken,
    longTermToken = longTermToken,
)

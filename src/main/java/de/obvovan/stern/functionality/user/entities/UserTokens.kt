/*
 * Pairs the short-term and long-term token strings as one immutable value.
 */
package de.obvovan.stern.functionality.user.entities

data class UserTokens(
    val shortTermToken: String,
    val longTermToken: String,
)

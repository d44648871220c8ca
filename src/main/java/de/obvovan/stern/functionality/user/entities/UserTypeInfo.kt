/*
 * Pairs a login type with a URL string as one immutable value.
 */
package de.obvovan.stern.functionality.user.entities

data class UserTypeInfo(
    val loginType: LoginType,
    val url: String,
)

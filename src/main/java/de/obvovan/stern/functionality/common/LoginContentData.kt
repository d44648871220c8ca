/*
 * Groups registration headline and URL with the reset-password button name and URL.
 */
package de.obvovan.stern.functionality.common

data class LoginContentData(
    val registerHeadline: String,
    val registerUrl: String,
    val resetPasswordButtonName: String,
    val resetPasswordUrl: String
)

/*
 * Models login status as three fixed states, where only LoggedIn carries user info and tokens.
 */
package de.obvovan.stern.functionality.user.entities

sealed class LoginState {
    data object Initial : LoginState()
    data object LoggedOut : LoginState()
    data class LoggedIn(
        val userInfo: UserInfo,
        val userTokens: UserTokens,
    ) : LoginState()
}

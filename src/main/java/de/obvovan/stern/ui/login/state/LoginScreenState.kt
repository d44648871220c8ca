/*
 * Models the login screen as a closed set of three states, so a `when` over them can be exhaustive
 * without an else branch.
 */
package de.obvovan.stern.ui.login.state

sealed interface LoginScreenState {
    data object Idle : LoginScreenState

    data class Content(
        val isPasswordVisible: Boolean,
        val url: String?,
        val isLoggedIn: Boolean,
        val username: String,
        val password: String,
        val isLoading: Boolean,
    ) : LoginScreenState

    data class LoggedIn(val username: String = "", val isLoading: Boolean = false) : LoginScreenState
}

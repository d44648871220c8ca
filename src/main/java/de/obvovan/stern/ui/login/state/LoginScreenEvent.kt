/*
 * Declares the one-off outcomes the login screen emits for the UI to act on.
 */
package de.obvovan.stern.ui.login.state

sealed interface LoginScreenEvent {
    data object GoBack : LoginScreenEvent
    /**
     * Carries the email along with the URL, so the target page can receive it.
     */
    data class NavigateUserToUrl(val email: String, val url: String) : LoginScreenEvent
}

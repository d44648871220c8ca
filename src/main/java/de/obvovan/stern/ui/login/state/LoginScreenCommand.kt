/*
 * Defines the closed set of user actions the login screen can send, as argument-free singletons,
 * so a `when` over them can be checked as exhaustive.
 */
package de.obvovan.stern.ui.login.state

sealed interface LoginScreenCommand {
    data object OnToastMessageClicked : LoginScreenCommand
    data object DoLogin : LoginScreenCommand
    data object Register : LoginScreenCommand
    data object Logout : LoginScreenCommand
    data object NavigateToResetPassword : LoginScreenCommand
    data object TogglePasswordVisibility : LoginScreenCommand
}

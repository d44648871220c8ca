/*
 * Provides a sample composable that shows LoginPasswordComponent in a compact window with
 * placeholder texts, no loading or submitting, and the reset-password option visible.
 */
package de.obvovan.stern.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import de.obvovan.stern.ui.common.window.WindowType

/**
 * Username and password live in remembered state that the change callbacks write back, so typed
 * text appears on recomposition. The labels are read once and never change, and every click
 * callback is empty.
 */
internal val loginPasswordComponentSample: @Composable () -> Unit = {
  val  email = remember { mutableStateOf("User") }
  val  password = remember { mutableStateOf("Password!123") }
  val registerText by remember { mutableStateOf("Jetzt registrieren") }
  val errorPasswordText by remember { mutableStateOf("password vergessen") }
  LoginPasswordComponent(
      username = email.value,
      password = password.value,
      resetPasswordButtonName = errorPasswordText,
      isLoading = false,
      registerButtonLabel = registerText,
      isSubmitting = false,
      onUsernameChange = { email.value = it },
      onPasswordChange = { password.value = it },
      onLoginClick = {},
      onRegistrationClick = {},
      showResetPassword = true,
      onResetPasswordClick = {},
      windowType = WindowType.Compact
  )
}

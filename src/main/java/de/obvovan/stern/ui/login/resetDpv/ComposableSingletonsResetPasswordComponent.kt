/*
 * Renders a sample of ResetPasswordComponent with both password fields remembered and prefilled to
 * the same value, in a compact window. Each change callback writes back into its own state, so the
 * sample fields stay editable.
 */
package de.obvovan.stern.ui.login.resetDpv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import de.obvovan.stern.ui.common.window.WindowType

object ComposableSingletonsResetPasswordComponent {
    /**
     * Sample content showing [ResetPasswordComponent] with prefilled passwords in a compact window.
     */
    val resetPasswordComponentSample: @Composable (() -> Unit) = {
        val password = remember { mutableStateOf("Password!123") }

        val confirmPassword = remember { mutableStateOf("Password!123") }
        ResetPasswordComponent(
            password.value,
            confirmPassword.value,
            false,
            {
                // Assigning the remembered state triggers recomposition, so the component shows
                // the new text.
                password.value = it
            },
            {
                confirmPassword.value = it
            },
            {},
            null,
            WindowType.Compact,
        )
    }
}

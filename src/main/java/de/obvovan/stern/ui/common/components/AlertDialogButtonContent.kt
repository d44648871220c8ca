package de.obvovan.stern.ui.common.components

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

/**
 * Factory for AlertDialog button content slots.
 */
@OptIn(ExperimentalComposeUiApi::class)
object AlertDialogButtonContent {
    /** Returns a @Composable lambda for the dismiss button; renders nothing unless [isVisible] is true. */
    fun dismiss(
        isVisible: Boolean,
        onClick: () -> Unit,
        label: String,
    ): @Composable () -> Unit = @Composable {
        // The lambda reads isVisible as it was when dismiss was called. Changing visibility needs
        // a new lambda, and the slot itself is always non-null.
        if (isVisible) {
            // testTagsAsResourceId exposes test tags inside this button as resource ids to UI
            // Automator tooling.
            TextButton(
                onClick = { onClick() },
                modifier = Modifier.semantics { testTagsAsResourceId = true },
            ) {
                Text(text = label)
            }
        }
    }

    /** Returns a @Composable lambda for the confirm button; renders nothing unless [isVisible] is true. */
    fun confirm(
        isVisible: Boolean,
        onClick: () -> Unit,
        label: String,
    ): @Composable () -> Unit = @Composable {
        // Same capture rule as dismiss: isVisible and label are fixed when the lambda is built.
        if (isVisible) {
            TextButton(
                onClick = { onClick() },
                modifier = Modifier.semantics { testTagsAsResourceId = true },
            ) {
                Text(text = label)
            }
        }
    }
}

/*
 * Shows snackbars for the given SnackbarHostState, rendering each message with the default
 * Material 3 Snackbar. Messages are shown and dismissed through that state object.
 */
package de.obvovan.stern.ui.home

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal class SnackbarHostContent(
    private val snackbarHostState: SnackbarHostState,
) {
    @Composable
    operator fun invoke() {
        SnackbarHost(
            hostState = snackbarHostState,
        ) {
            Snackbar(
                snackbarData = it,
            )
        }
    }
}

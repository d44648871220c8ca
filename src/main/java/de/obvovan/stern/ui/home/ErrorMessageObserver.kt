/*
 * Shows the home view model's error messages as snackbars as they arrive. Each emitted message
 * goes to a fresh ErrorMessageSnackbar that shares the stored context and snackbar host state.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import de.obvovan.stern.ui.home.state.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ErrorMessageObserver(
    private val viewModel: HomeViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // collectLatest cancels the still-suspended showSnackbar of the previous message when a
        // newer one arrives, so only the newest message stays in view.
        viewModel.errorMessage.collectLatest { newErrorMessage ->
            ErrorMessageSnackbar(context, snackbarHostState).invoke(newErrorMessage)
        }
    }
}

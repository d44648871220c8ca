/*
 * Turns one MessageInfo into a short snackbar. It uses the message's literal text when present and
 * otherwise resolves its string resource. Any snackbar already on screen is dismissed first, so
 * the new message appears without queuing.
 */
package de.obvovan.stern.ui.home

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import de.obvovan.stern.functionality.common.MessageInfo

class ErrorMessageSnackbar(
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
) {
    suspend operator fun invoke(newErrorMessage: MessageInfo) {
        (newErrorMessage.messageText ?: (newErrorMessage.message)?.let {
            context.getString(it)
        })?.let {
            // The host shows one snackbar at a time, so without this dismissal the new message
            // would wait behind the old one.
            snackbarHostState.currentSnackbarData?.dismiss()
            // Suspends until the snackbar times out, is dismissed or its action is pressed; the
            // result is ignored.
            snackbarHostState.showSnackbar(
                message = it,
                actionLabel = newErrorMessage.actionLabel?.let { label ->
                    context.getString(label)
                },
                withDismissAction = false,
                duration = SnackbarDuration.Short,
            )
        }
    }
}

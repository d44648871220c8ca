/*
 * A click handler that copies an identifier from the push screen state to the clipboard inside a
 * coroutine launched in the given scope.
 */
package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString

import de.obvovan.stern.ui.developerOptions.push.state.PushScreenState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CopyToClipboardAction(
    private val scope: CoroutineScope,
    private val clipboard: Clipboard,
    private val state: PushScreenState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 copies the FCM token; every other value, such as 1, copies the installation ID.
        when (kind) {
            0 -> scope.launch { clipboard.setText(AnnotatedString(state.fcmToken)) }
            else -> scope.launch { clipboard.setText(AnnotatedString(state.firebaseInstallId)) }
        }
    }
}

/*
 * Before Android 13, a request only sets a flag, and the screen shows its own dialog while that
 * flag is true.
 */
package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.runtime.MutableState

internal class LegacyPermissionRequest(
    private val state: MutableState<Boolean>
) : LaunchPermissionRequest {
    override fun launchPermissionRequest() {
        state.value = true
    }
}

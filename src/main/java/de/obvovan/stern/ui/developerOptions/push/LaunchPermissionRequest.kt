/*
 * Common contract for starting a notification permission request on any Android version.
 */
package de.obvovan.stern.ui.developerOptions.push

import androidx.compose.runtime.Stable

@Stable
internal interface LaunchPermissionRequest {
    fun launchPermissionRequest()
}

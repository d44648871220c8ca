/*
 * From Android 13 on, a request launches the system POST_NOTIFICATIONS prompt through an activity
 * result launcher, whose callback receives whether permission was granted.
 */
package de.obvovan.stern.ui.developerOptions.push

import android.Manifest

import androidx.activity.compose.ManagedActivityResultLauncher

internal class NotificationPermissionRequest(
    private val launcher: ManagedActivityResultLauncher<String, Boolean>
) : LaunchPermissionRequest {
    override fun launchPermissionRequest() {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}

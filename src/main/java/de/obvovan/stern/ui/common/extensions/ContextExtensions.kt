/*
 * Relaunches the app in a fresh task, then ends the current process.
 */
package de.obvovan.stern.ui.common.extensions

import android.app.Activity
import android.content.Intent

fun Activity.restartApp() {
    // Without a launch intent, nothing happens.
    val intent: Intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    this.startActivity(intent)
    this.finish()
    Runtime.getRuntime().exit(0)
}

package de.obvovan.stern.ui.developerOptions.environment

import android.app.Activity
import android.content.Intent

/**
 * Starts the app's launcher activity in a new task and ends this process, so singletons built for
 * the old environment are created again for the new one.
 */
internal fun Activity.restartApp() {
    val launchIntent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    startActivity(Intent.makeRestartActivityTask(launchIntent.component))
    finishAffinity()
    Runtime.getRuntime().exit(0)
}

/*
 * Decides from stored first-launch state whether onboarding is due, then shows it as a dialog and
 * suspends until the user closes it. Dismissing, cancelling and tapping the view all lead to one
 * finish action, which stores the flag and resumes the coroutine. If the coroutine is cancelled,
 * the dialog is dismissed.
 */
package de.qualatra.newsapp.features

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.qualatra.newsapp.R
import de.qualatra.newsapp.common.OneTimeAction
import de.qualatra.newsapp.common.environment
import de.qualatra.newsapp.common.log

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * True while isFirstLaunchWithNavigationBar is false; finish stores true, so later checks return
 * false.
 */
fun shouldShowOnboarding(context: Context): Boolean =
    !FirstLaunchLogicStorage(context).isFirstLaunchWithNavigationBar()


suspend fun showOnboarding(context: Context) = suspendCancellableCoroutine<Unit> { cont ->
    log(environment, "showOnboarding called")
    val inflater = LayoutInflater.from(context)
    val view: View = inflater.inflate(R.layout.onboarding_dialog, null, false)
    // Several listeners can reach finish for one close, since a tap dismisses the dialog, which
    // fires the dismiss listener, and then calls finish itself.
    val finish = OneTimeAction {
        FirstLaunchLogicStorage(context).storeFirstLaunchWithNavigationBar(true)
        cont.resume(Unit)
    }
    val alert = MaterialAlertDialogBuilder(context, R.style.DialogTheme)
        .setView(view)
        .setCancelable(true)
        .setOnDismissListener {
            log(environment, "showOnboarding dismissed")
            finish()
        }
        .setOnCancelListener {
            log(environment, "showOnboarding cancelled")
            finish()
        }
        .show()
    view.setOnClickListener {
        log(environment, "showOnboarding clicked")
        alert.dismiss()
        finish()
    }
    // Closes the dialog if the waiting coroutine is cancelled.
    cont.invokeOnCancellation {
        log(environment, "showOnboarding coroutine cancelled")
        alert.dismiss()
    }
}

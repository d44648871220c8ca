package de.qualatra.newsapp

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until a button is pressed and yields the entered user and password, or null on Cancel.
 * Back presses and outside taps cannot dismiss the dialog.
 */
private suspend fun showAuthenticationDialog(context: Context): Pair<String, String>? =
    suspendCancellableCoroutine { cont ->
        val authView = LayoutInflater.from(context).inflate(R.layout.webview_auth_dialog, null, false)
        val dialog = MaterialAlertDialogBuilder(context)
            .setView(authView)
            .setCancelable(false)
            .setTitle("Sign in")
            .setPositiveButton("Sign in") { _, _ ->
                val user = authView.findViewById<TextInputLayout>(R.id.auth_dialog_user).editText!!.text.toString()
                val password =
                    authView.findViewById<TextInputLayout>(R.id.auth_dialog_password).editText!!.text.toString()
                cont.resume(user to password)
            }
            .setNegativeButton("Cancel") { _, _ ->
                cont.resume(null)
            }
            .show()
        // If the waiting coroutine is cancelled, the dialog is closed so it does not stay on
        // screen without a receiver.
        cont.invokeOnCancellation { dialog.dismiss() }
    }

package de.obvovan.stern.ui.common.components.webview

import android.net.Uri

// not sure which is better, the callback or passing down the functions:
interface WebClientCallbacks {
    /**
     * Only this must be implemented; the rest default to no-ops.
     */
    fun onPageFinished()
    fun onPageStarted() {}
    fun onReceivedError(message: String) {}
    fun shouldOverrideUrlLoading(uri: Uri): Boolean {
        return false
    }

}

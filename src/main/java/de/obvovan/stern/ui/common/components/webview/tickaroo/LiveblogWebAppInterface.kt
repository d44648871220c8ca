/*
 * Bridge object that the liveblog page calls from JavaScript; it forwards scroll positions to the
 * host and copies text to the system clipboard.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.webkit.JavascriptInterface
import de.obvovan.stern.ui.common.R

/**
 * Interface called from the Tickaroo Liveblog
 */
class LiveblogWebAppInterface(private val context: Context, private val scrollCallback: (Int) -> Unit) {

    /** Forwards a scroll request from the web page */
    @JavascriptInterface
    fun tickarooLiveblogScrollTo(position: Int) {
        // Bridge methods are invoked on a WebView background thread, not the main thread, so
        // scrollCallback runs there too.
        scrollCallback(position)
    }

    /**
     * Replaces the primary clip with text, which may be null, labelled with a string resource.
     */
    @JavascriptInterface
    fun copyToClipboard(text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(context.getString(R.string.message_liveticker_copy), text)
        clipboard.setPrimaryClip(clip)
    }

}

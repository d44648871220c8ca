/*
 * Routes every navigation the liveblog page asks for out of the WebView and reports page lifecycle
 * and errors back through four callbacks. Both shouldOverrideUrlLoading overloads return true for
 * each URL, so the WebView never follows a link itself. Mail links become ACTION_SENDTO intents
 * and everything else becomes ACTION_VIEW, both passed to startIntentCallback. Errors are logged
 * and call errorCallback. Page start and finish call their callbacks after the default handling.
 * Each resource request is logged without changing how it loads.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import de.obvovan.implementation.OneLogger
import java.util.Locale

class LiveblogWebViewClient(private val startIntentCallback: (Intent) -> Unit,
                            private val pageStartedCallback: () -> Unit,
                            private val pageFinishedCallback: () -> Unit,
                            private val errorCallback: () -> Unit) : WebViewClient() {
    /**
     * Legacy overload used on older platform versions; it has no frame information, so every error
     * it receives reaches errorCallback.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        OneLogger.logger?.e("TickarooWebEmbed", "Error on Tickaroo WebEmbed: $description", null, true)
        errorCallback()
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Lowercasing makes the check case-insensitive, so a link written as MAILTO: still takes
        // the SENDTO branch.
        val startsWithEmail = url.lowercase(Locale.getDefault()).startsWith("mailto:")
        if (startsWithEmail) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse(url)
            startIntentCallback.invoke(intent)
        } else {
            // Open in external Browser
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startIntentCallback.invoke(intent)
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A URL without a scheme yields null, which is not equal to mailto, so it opens through
        // ACTION_VIEW.
        val startsWithEmail = request.url.scheme?.lowercase(Locale.getDefault()) == "mailto"
        if (startsWithEmail) {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = request.url
            startIntentCallback.invoke(intent)
        } else {
            // Open in external Browser
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = request.url
            startIntentCallback.invoke(intent)
        }
        return true
    }

    /**
     * This overload logs every error and calls errorCallback for main frame errors, which shows
     * the refresh container.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        OneLogger.logger?.e("TickarooWebEmbed", "Error on Tickaroo WebEmbed: ${error?.description}", null, true)

        // Failures of subresources such as images or scripts are only logged and leave the page as
        // it is.
        if (request?.isForMainFrame == true) {
            // Main frame errors also show the refresh container
            errorCallback()
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        pageFinishedCallback()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedCallback()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Runs for each resource request, off the main thread; returning the default null lets
        // WebView fetch the resource normally.
        OneLogger.logger?.i(null, "Request: ${request?.url}", false)
        return super.shouldInterceptRequest(view, request)
    }
}

/*
 * Configures a WebView to host the Tickaroo liveblog embed: it turns on JavaScript and
 * wide-viewport layout, registers the native bridge, and installs the chrome and page clients. The
 * page client's callbacks tie the page lifecycle to the optional views. When a page finishes,
 * loadingView is hidden and the WebView is shown; on errors, refreshContainer is shown.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible

@SuppressLint("SetJavaScriptEnabled")
fun WebView.setupLiveblogWebView(loadingView: View? = null,
                                 refreshContainer: View? = null,
                                 pageStartedCallback: () -> Unit = {},
                                 pageFinishedCallback: () -> Unit = {},
                                 scrollCallback: (Int) -> Unit = {}
) {
    // Enable JavaScript
    settings.javaScriptEnabled = true

    // Use the page's viewport and fit the content to the screen
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    settings.setSupportMultipleWindows(true)

    // Expose the native interface to the liveblog
    val androidInterface = LiveblogWebAppInterface(context, scrollCallback)
    addJavascriptInterface(androidInterface, "tik4Android")
    // Override the Chrome client for multiple windows
    webChromeClient = LiveblogWebChromeClient()

    // Arguments after startIntentCallback are positional: page started, page finished, then error.
    // An intent starts only when the context is an Activity and some app resolves it; otherwise it
    // is dropped without notice.
    webViewClient = LiveblogWebViewClient(startIntentCallback = { intent ->
        (context as? Activity)?.let { activity ->
            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }, pageStartedCallback, {
        pageFinishedCallback()
        loadingView?.isVisible = false
        isVisible = true
    }, {
        refreshContainer?.isVisible = true
    })
}

/*
 * Shows a full-size WebView with JavaScript enabled and fills it with a fixed HTML snippet.
 */
package de.obvovan.stern.ui.common.ixvaLor

import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewAds(modifier: Modifier = Modifier) {
    var newWebView: WebView? = null

    Column(
        modifier = modifier.fillMaxSize()
    ) {

        // The WebView is created once in the factory. The HTML is loaded in update, which runs
        // after creation and runs again only when state it reads changes.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Set up WebView parameters
                    settings.javaScriptEnabled = true // Enable JavaScript
                    newWebView = this
                }
            },
            update = { webView ->

                // Example: Load HTML content dynamically
                val customHtmlContent = """
                    <html>
                    <body>
                    <h1>Custom Web View Content</h1>
                    <p>This is a Custom Web View provided by IxvaLor.</p>
                    </body>
                    </html>
                    """

                webView.loadDataWithBaseURL("/", customHtmlContent, "text/html", "UTF-8", null)
            }
        )
    }

}

/*
 * Prepares a WebView for embedded content. embedded() installs a client that lets the first page
 * load normally and then intercepts later navigation, and it turns on JavaScript and DOM storage.
 * isHardwareAcceleratedWidget reports whether a widget type is in a fixed list.
 */
@file:JvmName("SternWebViewKt")

package de.obvovan.stern.ui.common.components.webview

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView

private val hardwareAcceleratedWidgetTypes = setOf(
    "facebook-post",
    "html-widget",
    "imgur-widget",
    "instagram-widget",
    "riddle-widget",
    "pinterest-widget",
    "twitter-widget",
    "youtube-widget",
    "tiktok-widget",
)

/**
 * Schemes are matched as URL prefixes, so http also covers https.
 */
private val allowedUrlSchemes = listOf("http", "stern", "mailto")

@SuppressLint("SetJavaScriptEnabled")
fun <T : WebView> T.embedded(): T {

    val webView = this
    webView.webViewClient = object : SternWebClient() {
        var initialUrlLoaded = false
        override fun onPageFinished(view: WebView?, url: String?) {
            initialUrlLoaded = true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()
            // Only navigation after the first finished load, to a URL other than the current one,
            // is intercepted. Returning false lets the WebView load everything else itself.
            val webViewNavReq = initialUrlLoaded && url != webView.url

            return when {
                !webViewNavReq -> false
                // Allowed links go to onLinkClicked and are never loaded in place, and any other
                // scheme is blocked. When onLinkClicked is unset, a click does nothing.
                allowedUrlSchemes.any { url.startsWith(it) } -> {
                    onLinkClicked?.invoke(url)
                    true
                }

                else -> true
            }
        }
    }

    webView.webChromeClient = WebChromeClient()
    webView.settings.run {
        domStorageEnabled = true
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        loadWithOverviewMode = true
    }

    return webView
}

fun isHardwareAcceleratedWidget(viewType: String?): Boolean {
    // Null or empty types return false, and any other type must match a set entry exactly.
    return if (viewType.isNullOrEmpty()) {
        false
    } else {
        hardwareAcceleratedWidgetTypes.contains(viewType)
    }
}

package de.obvovan.stern.ui.common.components.webview

import android.net.Uri
import android.webkit.WebResourceRequest

/** A page's GET of [url] in the main frame, as a WebView hands it to shouldOverrideUrlLoading. */
fun mainFrameRequest(url: String, hasGesture: Boolean = false) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = hasGesture
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

class LiveblogWebChromeClient: WebChromeClient() {

    /**
     * Answers a new-window request with a fresh WebView handed back through the transport.
     * Returning true reports that a window was created.
     */
    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {

        val newWebView = WebView(view.context)
        val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        resultMsg.sendToTarget()

        return true
    }
}

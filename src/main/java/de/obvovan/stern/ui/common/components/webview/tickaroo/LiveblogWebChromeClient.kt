/*
 * Handles new-window requests, which WebView sends here because setupLiveblogWebView enables
 * multiple windows.
 */
package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class LiveblogWebChromeClient: WebChromeClient() {

    /**
     * Hands WebView a fresh WebView, not added to any layout, through the transport message. The
     * first navigation it is asked to make goes to ACTION_VIEW instead, and the helper view is
     * then destroyed in a message posted to the parent view. Returning true tells WebView that a
     * window was supplied.
     */
    override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {

        val newWebView = WebView(view.context)
        newWebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                try {
                    // Any ActivityNotFoundException is swallowed, so a link that no app can handle
                    // simply does not open.
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                }
                view.post { webView.destroy() }
                return true
            }
        }
        val transport: WebView.WebViewTransport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        resultMsg.sendToTarget()

        return true
    }
}

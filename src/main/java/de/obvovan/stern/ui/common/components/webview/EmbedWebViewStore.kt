package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

interface EmbedWebViewStore {
    fun getReusableWebView(
        origin: String,
        key: String,
        create: (Context) -> WebView
    ): WebView

    fun onPause(key: String)

    fun remove(key: String)

    fun contains(key: String): Boolean

    fun clearAll()
}

/**
 * Does nothing when the view has no ViewGroup parent; lets a cached view be attached elsewhere.
 */
fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)

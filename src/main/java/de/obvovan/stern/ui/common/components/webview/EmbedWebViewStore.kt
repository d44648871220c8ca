/*
 * Contract for a cache of reusable WebViews grouped by origin, with per-origin pausing and
 * removal, key lookup and full clearing.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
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

/*
 * Contract for one reusable WebView holder: callers fetch the WebView through it, drive navigation
 * and reload, read back/forward availability as state flows, and release the WebView when done.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.webkit.WebView

import kotlinx.coroutines.flow.StateFlow

interface WebViewStore {
    val canGoForwardFlow: StateFlow<Boolean>
    val canGoBackFlow: StateFlow<Boolean>

    fun updateNavigationState()
    fun onPause()
    fun reload()
    fun goForward()
    fun goBack()
    fun getReusableWebView(create: (Context) -> WebView): WebView
    fun clearAll()
}

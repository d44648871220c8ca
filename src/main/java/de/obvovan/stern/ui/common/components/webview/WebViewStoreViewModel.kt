/*
 * Gives a view model a default clearAll that delegates to its store, destroying the retained
 * WebView.
 */
package de.obvovan.stern.ui.common.components.webview

interface WebViewStoreViewModel {
    val webViewStore: WebViewStore

    fun clearAll() {
        webViewStore.clearAll()
    }
}

/*
 * Caches WebViews under composite "origin:key" keys, capped at 25 entries, so an embed can be
 * reattached instead of rebuilt. Every public method is synchronized on the store. The per-origin
 * operations match the text before the first colon of each stored key.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.webkit.WebView

import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.ActiveActivityProvider

import javax.inject.Inject

class EmbedWebViewStoreImpl @Inject constructor(
    @ApplicationContext val context: Context,
    val activeActivityProvider: ActiveActivityProvider
) : EmbedWebViewStore {

    // Keeps at most 25 WebViews, dropping the eldest entry beyond that
    private val webViews = object : LinkedHashMap<String, WebView>(25) {
        // The map keeps insertion order and getOrPut does not reorder it, so a 26th insertion
        // evicts the view created first, even if that view was just reused.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, WebView>?) =
            (size > 25)
    }

    init {
        OneLogger.logger?.d(null, "EmbedWebViewStore - new: ${hashCode()}", false)
    }

    @Synchronized
    override fun getReusableWebView(
        origin: String,
        key: String,
        create: (Context) -> WebView
    ) = webViews.getOrPut("$origin:$key") {
        OneLogger.logger?.d(null, "EmbedWebViewStore Created WebView with key $origin:$key", false)
        // Prefers the current activity as the view's context and falls back to the application
        // context when none is reported.
        create(activeActivityProvider.currentActivity() ?: context)
    }.also { webView -> webView.removeFromParent() }

    @Synchronized
    override fun onPause(key: String) {
        webViews.filterKeys { it.substringBefore(":") == key }
            .values
            .forEach { webView ->
                webView.evaluateJavascript(
                    WebViewScripts.AUDIO_PAUSE_JS,
                    null
                )
            }
    }

    @Synchronized
    override fun remove(key: String) {
        // The argument is compared with the origin part only, so remove("a") drops "a:1" and "a:2"
        // but not "ab:1".
        webViews.keys.removeIf { it.substringBefore(":") == key }
        OneLogger.logger?.d(null, "EmbedWebViewStore - cleared - Map: ${webViews.size}", false)
    }

    @Synchronized
    override fun contains(key: String) = webViews.containsKey(key)

    @Synchronized
    override fun clearAll() {
        webViews.clear()
        OneLogger.logger?.d(null, "EmbedWebViewStore - cleared - Map: ${webViews.size}", false)
    }
}

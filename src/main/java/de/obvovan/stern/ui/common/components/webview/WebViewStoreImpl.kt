/*
 * Keeps at most one WebView alive and hands the same instance to every caller of
 * getReusableWebView until clearAll destroys it. Navigation calls act on that instance and do
 * nothing while none exists. The two flows are only refreshed by updateNavigationState, so a
 * caller has to invoke it after navigation to keep them current.
 */
package de.obvovan.stern.ui.common.components.webview

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.ActiveActivityProvider

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class WebViewStoreImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val activeActivityProvider: ActiveActivityProvider,
) : WebViewStore {

    /**
     * The single retained WebView; null before the first getReusableWebView call and after
     * clearAll.
     */
    private var currentWebView: WebView? = null

    private val canGoForwardMutable = MutableStateFlow(false)
    override val canGoForwardFlow: StateFlow<Boolean> = canGoForwardMutable

    private val canGoBackMutable = MutableStateFlow(false)
    override val canGoBackFlow: StateFlow<Boolean> = canGoBackMutable

    init {
        OneLogger.logger?.d(null, "WebViewStore - initialized: ${hashCode()}", false)
    }

    @Synchronized
    override fun getReusableWebView(create: (Context) -> WebView): WebView {
        // A new WebView is built with the current Activity as context when one is available,
        // otherwise the application context, and is stored for reuse. Either way it is removed
        // from any previous parent first, because Android refuses to add a view that already has a
        // parent.
        return (currentWebView ?: create(activeActivityProvider.currentActivity() ?: context).also {
            OneLogger.logger?.d(null, "WebViewStore - Created new WebView", false)
            currentWebView = it
        }).apply {
            // detach if already attached
            (parent as? ViewGroup)?.removeView(this)
        }
    }

    @Synchronized
    override fun clearAll() {
        // Destroying and nulling means the next getReusableWebView call builds a fresh WebView
        // instead of returning a dead one.
        currentWebView?.destroy()
        currentWebView = null
        OneLogger.logger?.d(null, "WebViewStore - cleared all WebViews", false)
    }

    override fun goBack() {
        currentWebView?.goBack()
    }

    override fun goForward() {
        currentWebView?.goForward()
    }

    @Synchronized
    override fun onPause() {
        // Runs script in the page that pauses every audio element; the null callback discards the
        // result. Video elements are not touched.
        currentWebView?.evaluateJavascript(
            """
        (function stopAudio(){
            const audios = document.querySelectorAll('audio');
            for (let i = 0; i < audios.length; i++) {
                audios[i].pause();
            }
        })();
    """,
            null
        )
    }

    override fun reload() {
        currentWebView?.reload()
    }

    override fun updateNavigationState() {
        // With no WebView both flows fall back to false.
        canGoForwardMutable.value = currentWebView?.canGoForward() ?: false
        canGoBackMutable.value = currentWebView?.canGoBack() ?: false
    }
}

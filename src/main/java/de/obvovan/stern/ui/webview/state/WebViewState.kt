package de.obvovan.stern.ui.webview.state

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import de.obvovan.stern.ui.common.components.webview.SternWebClient
import de.obvovan.stern.ui.common.components.webview.WebClientCallbacks

class WebViewState {
    var canGoBack: Boolean by mutableStateOf(false)
    var canGoForward: Boolean by mutableStateOf(false)

    /**
     * Null until assigned; until then the wrapper methods below do nothing instead of throwing.
     */
    var goBack: (() -> Unit)? = null
    var goForward: (() -> Unit)? = null
    var refresh: (() -> Unit)? = null
    var loadUrl: ((url: String) -> Unit)? = null

    fun goBack() {
        goBack?.invoke()
    }

    fun goForward() {
        goForward?.invoke()
    }

    fun reload() {
        refresh?.invoke()
    }

    fun loadUrl(url: String) {
        loadUrl?.invoke(url)
    }

    /**
     * Binds this state to [webView]: its page callbacks go to [callbacks], the back/forward flags
     * follow each finished page, and the wrapper methods act on this view. A view that shows no
     * page yet loads [url].
     */
    fun attach(webView: WebView, url: String, callbacks: WebClientCallbacks) {
        (webView.webViewClient as? SternWebClient)?.let { client ->
            client.callbacks = callbacks
            client.onPageFinished = {
                canGoBack = webView.canGoBack()
                canGoForward = webView.canGoForward()
            }
        }
        goBack = { if (webView.canGoBack()) webView.goBack() }
        goForward = { if (webView.canGoForward()) webView.goForward() }
        refresh = { webView.reload() }
        loadUrl = { webView.loadUrl(it) }
        if (webView.url == null) webView.loadUrl(url)
    }
}

/**
 * remember keeps one instance across recompositions, so callbacks assigned to it persist.
 */
@Composable
fun rememberWebViewState(): WebViewState = remember { WebViewState() }

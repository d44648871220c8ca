package de.obvovan.stern.ui.webview.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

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
}

/**
 * remember keeps one instance across recompositions, so callbacks assigned to it persist.
 */
@Composable
fun rememberWebViewState(): WebViewState = remember { WebViewState() }

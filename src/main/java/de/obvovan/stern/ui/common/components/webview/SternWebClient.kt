package de.obvovan.stern.ui.common.components.webview

import android.webkit.WebViewClient

// not sure which is better, the callback or passing down the functions:
open class SternWebClient(
    var callbacks: WebClientCallbacks? = null,
    var onPageFinished: (() -> Unit)? = null,
    var onLinkClicked: ((url: String) -> Unit)? = null
) : WebViewClient()

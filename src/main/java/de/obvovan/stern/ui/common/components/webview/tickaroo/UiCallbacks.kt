package de.obvovan.stern.ui.common.components.webview.tickaroo

import android.content.Context
import android.webkit.WebView

internal fun setupWidget(ctx: Context): WebView {
    val view = WebView(ctx)
    view.settings.apply {
        javaScriptEnabled = true
        useWideViewPort = true
        loadWithOverviewMode = true
        setSupportMultipleWindows(true)
    }
    // Runs after the settings block, so it starts with JavaScript and wide viewport already
    // enabled.
    view.setupLiveblogWebView()
    return view
}

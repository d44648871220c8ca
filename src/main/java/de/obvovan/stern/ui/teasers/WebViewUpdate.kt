package de.obvovan.stern.ui.teasers

import de.obvovan.stern.ui.common.components.webview.SternWebClient
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.helpers.ensureState
import de.obvovan.stern.ui.helpers.updateContentOnce

/**
 * WebViewElement's AndroidView update. Link clicks in the page go to [onLinkClick]. With
 * [enableHTML] the [options] are HTML loaded under [baseUrl]; otherwise they are the URL to load,
 * and [extraOptions] the HTML loaded when there is no URL. Content is loaded again only when it
 * changed.
 */
@Suppress("unused")
class WebViewUpdate(
    private val enableHTML: Boolean,
    private val onLinkClick: (String) -> Unit,
    private val rtlPlusPlayer: Boolean,
    private val baseUrl: String,
    private val options: String?,
    private val extraOptions: String?,
) : (SternWebView) -> Unit {
    override fun invoke(webView: SternWebView) {
        (webView.webViewClient as? SternWebClient)?.onLinkClicked = onLinkClick
        webView.updateContentOnce(
            baseUrl = baseUrl,
            url = if (enableHTML) null else options,
            data = if (enableHTML) options else extraOptions,
            state = webView.ensureState(),
        )
    }
}

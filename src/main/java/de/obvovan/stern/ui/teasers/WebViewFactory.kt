package de.obvovan.stern.ui.teasers

import android.content.Context
import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.obvovan.stern.ui.common.components.webview.embedded
import de.obvovan.stern.ui.common.viewcache.ViewCache
import de.obvovan.stern.ui.common.viewcache.getOrPut
import de.obvovan.stern.ui.helpers.computeAspectRatio

/**
 * WebViewElement's AndroidView factory. The embed web view is kept in the screen's view cache
 * under the item's key, so a web view scrolled back in is reused and not loaded again. It is sized
 * from the aspect ratio of [rawWidth] and [rawHeight], else from [rawHeight] in dp; HTML embeds
 * ([canHandleTargetUrl]) draw in software.
 */
class WebViewFactory(
    private val viewCache: ViewCache,
    private val key: String,
    private val rawWidth: Int?,
    private val rawHeight: Int?,
    private val canHandleTargetUrl: Boolean,
) : (Context) -> SternWebView {
    override fun invoke(context: Context): SternWebView = viewCache.getOrPut(key) {
        SternWebView(context, rawHeight, computeAspectRatio(rawHeight, rawWidth), canHandleTargetUrl).embedded()
    }
}

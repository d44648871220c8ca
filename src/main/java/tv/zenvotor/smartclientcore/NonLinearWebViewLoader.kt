/*
 * Builds a WebView with JavaScript on and zoom and scroll bars off, and loads the non-linear
 * resource into it as inline HTML or as a URL. It stores the view in the shared reference but does
 * not add it to the container.
 */
package tv.zenvotor.smartclientcore

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import kotlin.jvm.internal.Ref

internal class NonLinearWebViewLoader(
    private val adView: Ref.ObjectRef<View?>,
    private val adContainer: ViewGroup,
    private val nonLinearResource: NonLinearResource
) {
    suspend operator fun invoke() {
        val webView = WebView(adContainer.context)
        with(webView.settings) {
            javaScriptEnabled = true
            allowContentAccess = false
            builtInZoomControls = false
            displayZoomControls = false
            loadWithOverviewMode = true
        }

        with(webView) {
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }

        // HTML resources are wrapped in a zero-margin body and loaded with a null base URL, and
        // every other type is loaded as a URL.
        if (nonLinearResource.type === NonLinearResourceType.HTMLResource) {
            webView.loadDataWithBaseURL(
                null,
                "<body leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" bottommargin=\"0\">" + nonLinearResource.resource + "</body>",
                "text/html",
                "utf-8",
                null
            )
        } else {
            webView.loadUrl(nonLinearResource.resource)
        }
        // Readers of the reference see null until this assignment runs.
        adView.element = webView
        if (coreDebug) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
    }
}

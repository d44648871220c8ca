/*
 * Defines the closed set of outcomes a Router can produce for a URL, and maps a matched rule's
 * Route to one of them. Only CustomTab and PhotoView carry the URL. The other outcomes are
 * singletons, so the caller must keep the URL itself.
 */
package de.qualatra.newsapp.features

import de.qualatra.newsapp.features.Route.*

/**
 * [Router] converts an URL to an [RouterAction]
 */
sealed class RouterAction {
    object Skip : RouterAction()
    object NavigationWebview : RouterAction()
    object Passthrough : RouterAction()
    object ExternalBrowser : RouterAction()
    object ExternalApp : RouterAction()
    data class CustomTab(val uriString: String, val params: Map<String, String> = emptyMap()) : RouterAction()
    data class PhotoView(val url: String) : RouterAction()

    // Prints only the class name, so log lines hide the URL and params of CustomTab and PhotoView.
    override fun toString(): String {
        return this::class.java.simpleName
    }

    companion object {
        /**
         * There is no else branch, so every Route value must be listed here for the code to
         * compile. Six routes share Passthrough.
         */
        fun from(rule: RouterRule, urlString: String): RouterAction = when (rule.route) {
            detailWebView -> NavigationWebview
            internalBrowser, internalSafari -> CustomTab(urlString)
            internalSafariWithTracking -> CustomTab(urlString, mapOf("itm_source" to "app", "itm_medium" to "android"))
            externalApp -> ExternalApp
            externalBrowser -> ExternalBrowser
            webView, unknown, passthrough, recommend, native, appSettings -> Passthrough
            skip -> Skip
            photo -> PhotoView(urlString)
        }
    }
}

/*
 * Builds a full-screen WebView with JavaScript and DOM storage that reports page starts, finishes
 * and errors to callbacks supplied by the caller. After each page finishes, it evaluates the
 * consent string as script in the page. It answers HTTP authentication challenges from the
 * configured auth domain with the given credentials. It reloads navigations to that domain with
 * the headers from WebViewAuthorization.authorization. All constructor values, including the
 * context, come from the caller through the assisted factory.
 */
package de.obvovan.stern.ui.common.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.Keep

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Custom implementation of the WebView and client
 */
@Keep
class WebViewImpl @AssistedInject constructor(
    @Assisted("context")
    private val context: Context,
    @Assisted("url")
    private val url: String?,
    @Assisted("consentString")
    private val consentString: String,
    @Assisted("httpAuthUser")
    private val httpAuthUser: String,
    @Assisted("httpAuthPassword")
    private val httpAuthPassword: String,
    @Assisted("authDomain")
    private val authDomain: String,
    @Assisted("shouldOverrideUrlLoading")
    private val shouldOverrideUrlLoading: (Uri) -> Boolean,
    @Assisted("onPageFinished")
    private val onPageFinished: () -> Unit,
    @Assisted("onPageStarted")
    private val onPageStarted: () -> Unit,
    @Assisted("onReceivedError")
    private val onReceivedError: (String) -> Unit

) : WebView(context) {

    private var scope: CoroutineScope? = null

    init {
        applySettings(consentString)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webChromeClient = WebChromeClient()
        webViewClient = createWebViewClient()
        // Loading starts only after both clients are set, so the first page already reaches the
        // callbacks; a null url leaves the view blank.
        url?.let { url -> loadUrl(url) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun applySettings(
        consentString: String
    ) = settings.apply {
        // The consent script runs once each page finishes loading, in onPageFinished.
        domStorageEnabled = true
        javaScriptEnabled = true
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // The consent script is evaluated before the caller's callback runs, on every finished
        // page, including later navigations.
        override fun onPageFinished(view: WebView?, url: String?) {
            view?.evaluateJavascript(consentString, null)
            onPageFinished()
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            onPageStarted()
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?
        ) {
            // Credentials are supplied only when the challenging host equals authDomain exactly;
            // any other host gets the default handling.
            if (host != null && host == authDomain) {
                handler?.proceed(httpAuthUser, httpAuthPassword)
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // A null error reaches the callback as the text "null", since toString is called on
            // the nullable description.
            onReceivedError(error?.description.toString())
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            // Only main-frame HTTP errors are reported, so a failing image or script inside the
            // page does not trigger the callback.
            if (request?.isForMainFrame == true) {
                onReceivedError(errorResponse?.reasonPhrase.toString())
            }
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            // Delegates to the default WebViewClient, which returns null, so no request is
            // replaced here.
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url ?: return false

            // The caller's predicate decides first, and returning true consumes the navigation.
            // For any other host, including a null host, the WebView loads normally. A link to
            // authDomain is reloaded with the authorization headers, and the original navigation
            // is cancelled.
            if (shouldOverrideUrlLoading(url)) {
                return true
            }

            if (authDomain != url.host) {
                return false
            }

            view?.loadUrl(
                url.toString(),
                WebViewAuthorization.authorization
            )

            return true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("context") context: Context,
            @Assisted("url") url: String?,
            @Assisted("consentString") consentString: String,
            @Assisted("httpAuthUser") httpAuthUser: String,
            @Assisted("httpAuthPassword") httpAuthPassword: String,
            @Assisted("authDomain") authDomain: String,
            @Assisted("shouldOverrideUrlLoading") shouldOverrideUrlLoading: (Uri) -> Boolean,
            @Assisted("onPageFinished") onPageFinished: () -> Unit,
            @Assisted("onPageStarted") onPageStarted: () -> Unit,
            @Assisted("onReceivedError") onReceivedError: (String) -> Unit
        ): WebViewImpl
    }
}

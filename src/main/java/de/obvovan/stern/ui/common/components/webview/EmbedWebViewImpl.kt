/*
 * Builds a WebView for embedded content, either a remote URL or an HTML string loaded against a
 * base URL, with JavaScript and DOM storage switched on. Hilt's assisted factory supplies the
 * application context, and callers pass the content, the embed's width and height, and a link
 * callback. On construction the settings are applied, the callback is stored and the height is
 * derived. Only then is the client attached and loading started. Once the first page has finished,
 * navigations elsewhere go to the callback instead of loading inside the view.
 */
package de.obvovan.stern.ui.common.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.annotation.Keep

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext

import de.obvovan.implementation.OneLogger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

@SuppressLint("SetJavaScriptEnabled")
@Keep
class EmbedWebViewImpl @AssistedInject constructor(
    @ApplicationContext private val context: Context,
    @Assisted("url") private val url: String?,
    @Assisted("data") private val data: String?,
    @Assisted("baseUrl") private val baseUrl: String,
    @Assisted("height") height: Int?,
    @Assisted("width") width: Int?,
    @Assisted("onLinkClicked") onLinkClicked: (String) -> Unit
) : WebView(context) {

    private var scope: CoroutineScope? = null
    private var onLinkClicked: ((String) -> Unit)? = null

    init {
        applySettings()
        prepareEmbed(onLinkClicked)
        // Despite its name this is the screen width in dp, e.g. 1080 px at density 2.625 gives
        // about 411.4 dp.
        val aspectRatio =
            Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density
        // If either dimension is missing or the width is zero, a nonzero height is taken as a dp
        // height; otherwise the layout params are left unset here.
        if (height == null || width == null || width == 0) {
            height?.let { h ->
                if (h != 0) {
                    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h.toFloat().toPx())
                }
            }
        } else {
            // Keeps the embed's proportions at full screen width: 16 by 9 gives a ratio of about
            // 1.778, so 411.4 dp becomes about 231.4 dp, roughly 607 px.
            val ratio =  width.toFloat() / height
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (aspectRatio / ratio).toPx())
        }
        webViewClient = createWebViewClient()
        if (url != null) {
            loadUrl(url)
        } else if (data != null) {
            loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)
        }
    }

    private fun applySettings() {
        settings.apply {
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            loadWithOverviewMode = true
            databaseEnabled = true
        }
        WebView.setWebContentsDebuggingEnabled(false)
    }

    private fun createWebViewClient() = object : WebViewClient() {

        // Link clicks are only handed on once the initial page has finished loading
        var pageLoaded = false

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url.toString()

            // Before the first page finishes, redirects load normally; afterwards any URL other
            // than the constructor's url goes to the callback, and returning true stops the
            // WebView from loading it.
            if (pageLoaded && url != this@EmbedWebViewImpl.url) {
                onLinkClicked?.invoke(url)
                return true
            }

            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            pageLoaded = true
        }
    }

    private fun prepareEmbed(onLinkClicked: (String) -> Unit) {
        OneLogger.logger?.d(null, "EmbedWebView initializing... loading $url", false)
        this.onLinkClicked = onLinkClicked
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope?.cancel()
        scope = null
    }
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("url") url: String?,
            @Assisted("data") data: String?,
            @Assisted("baseUrl") baseUrl: String,
            @Assisted("height") height: Int?,
            @Assisted("width") width: Int?,
            @Assisted("onLinkClicked") onLinkClicked: (String) -> Unit
        ): EmbedWebViewImpl
    }
}

/**
 * Converts dp to whole pixels with the system display metrics, truncating, so 231.4 dp at density
 * 2.625 gives 607.
 */
fun Float.toPx(): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    ).toInt()
}

/*
 * Bundles many unrelated one-argument functions into a single function type, the one to run chosen
 * by an integer code fixed at construction. This lets one class act as a Compose semantics block,
 * a Ktor or OkHttp configuration block, a string filter or a character test. Each call casts the
 * untyped argument to the type its code expects, so a value of the wrong type throws
 * ClassCastException. Any code not listed falls through to the non-delimiter character test.
 */
package de.obvovan.stern.ui.webview.screen

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.datastore.preferences.core.emptyPreferences

import de.obvovan.stern.ui.common.components.webview.SternWebView
import de.selleza.analytics.nielsen.filteredByAllowedCharacters

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.defaultTransformers
import io.ktor.http.isDelimiter
import io.ktor.http.isNonDelimiter
import io.ktor.util.internal.LockFreeLinkedListHead

import java.io.File

import okhttp3.OkHttpClient

private fun webViewConfigAction(webView: SternWebView) {
    webView.onPause()
}

/** Single-argument actions, the one to run being selected by [action]. */
internal class WebViewConfigAction(private val action: Int) : (Any?) -> Any? {
    /**
     * The unchecked cast at code 2 works because a Kotlin extension lambda is called with its
     * receiver as the first argument, which this class gets as value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (action) {
        0 -> webViewConfigAction(value as SternWebView)
        // Runs each character through the filter and joins the results in order; an empty string
        // yields an empty string.
        1 -> (value as String).map { filteredByAllowedCharacters(it) }.joinToString("")
        // Action 3 serves as the default request block
        2 -> (value as HttpClientConfig<*>).defaultRequest(
            WebViewConfigAction(3) as DefaultRequest.DefaultRequestBuilder.() -> Unit
        )
        // Sets the base URL used by requests that do not give their own.
        3 -> (value as DefaultRequest.DefaultRequestBuilder).url("https://tracking.example/na/")
        4 -> com.braze.triggers.managers.a_2.a(value as File)
        5 -> emptyPreferences()
        6 -> {
            (value as SemanticsPropertyReceiver).role = Role.Button
            Unit
        }
        7 -> Unit
        8 -> (value as HttpClient).defaultTransformers()
        // Empty configuration blocks
        in 9..13 -> Unit
        14 -> {
            // Redirects are not followed, so redirect responses come back to the caller, while
            // failed connections are retried.
            val builder = value as OkHttpClient.Builder
            builder.followRedirects(false)
            builder.followSslRedirects(false)
            builder.retryOnConnectionFailure(true)
            Unit
        }
        in 15..26 -> Unit
        // Ignores the argument and returns a new empty list head on every call.
        27 -> LockFreeLinkedListHead()
        28 -> (value as Char).isDelimiter()
        else -> (value as Char).isNonDelimiter()
    }
}

/*
 * Wraps an Android Uri parsed once from a URL string and exposes its host, scheme and path. It
 * also produces new instances with extra query parameters.
 */
package de.selleza.analytics.comm

import android.net.Uri

internal class UriComponents(url: String) {
    private val uri: Uri = Uri.parse(url)
    val host: String? = uri.host
    val scheme: String? = uri.scheme
    val path: String? = uri.path
    val absoluteUrl: String = url

    fun buildUpon(lambda: (UriComponent.Builder) -> Unit): UriComponents {

        val builder = UriComponent.Builder()

        // The lambda only fills the builder. Pairs are appended after it returns, behind any
        // existing query, and repeated keys are kept.
        lambda(builder)
        val parts = builder.build()

        val uriBuilder = uri.buildUpon()
        parts.queryParameter.forEach { (key, value) ->
            uriBuilder.appendQueryParameter(key, value)
        }
        val result = uriBuilder.build()
        return UriComponents(result.toString())
    }

    fun getQueryParameter(key: String): String? {
        return try {
            // Any exception, such as the one from a non-hierarchical URI, becomes null.
            uri.getQueryParameter(key)
        } catch (e: Throwable) {
            null
        }
    }

    companion object {
        fun encode(s: String): String = Uri.encode(s)
    }
}

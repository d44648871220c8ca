package app.http

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder

/**
 * Empty configuration blocks: kinds 0 to 5 take a request builder, any other kind a URL builder.
 */
class RequestConfigurer(val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        // Only checks the argument type; a mismatched or null argument throws, and nothing else is
        // changed.
        when (kind) {
            0, 1, 2, 3, 4, 5 -> o as HttpRequestBuilder
            else -> o as URLBuilder
        }
    }
}

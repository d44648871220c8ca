package de.obvovan.stern.functionality.shared.utils.network.interceptor

import de.obvovan.stern.ui.common.components.webview.WebViewAuthorization
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's basic authentication header (the one the web views send) to requests that carry
 * no Authorization header of their own.
 */
class AuthenticationInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        WebViewAuthorization.authorization.forEach { (name, value) ->
            if (request.header(name) == null) builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}

/*
 * OkHttp interceptor that gives each outgoing request a new random UUID header before passing it
 * down the chain.
 */
package de.obvovan.stern.functionality.shared.utils.network.interceptor

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that append a unique request id header to the calls.
 */
class RequestIdInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addHeader appends rather than replaces, so any header of this name already present is
        // kept.
        val customRequest = request.newBuilder()
            .addHeader(ID_HEADER, UUID.randomUUID().toString())
            .build()

        return chain.proceed(customRequest)
    }

    companion object {
        @Deprecated("Should be called for analytic")
        const val ID_HEADER = "X-REQUEST-ID"
    }
}

package de.cyletra.vp2gen.plugin

import de.cyletra.vp2gen.PlayerEvent
import de.cyletra.vp2gen.plugin.base.SynchronousPlugin
import java.io.IOException
import java.util.concurrent.CancellationException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber

/**
 * Simple HTTP synchronous plugin.
 */
class UniversalHttpPlugin private constructor() : SynchronousPlugin() {

    /**
     * Http method enum class that represent standard http methods.
     */
    enum class HttpMethod { POST, GET, PUT, DELETE }

    /**
     * Contract that must be fulfilled so user can get callback on finishing made http request.
     */
    interface ResponseListener {

        /**
         * Method used for providing result of made http request.
         *
         * @param response response that server produce.
         */
        fun onResult(response: Response?)

        /**
         * Method used for providing error if it occurs during making http request.
         *
         * @param exception errors that is thrown if it occurs during http request procedure.
         */
        fun onError(exception: IOException?)
    }

    /**
     * Only Builder.build assigns these, because the constructor is private. Any of them may stay
     * null.
     */
    private var endpoint: String? = null
    private var body: ByteArray? = null
    private var httpMethod: HttpMethod? = null
    private var httpClient: OkHttpClient? = null
    private var responseListener: ResponseListener? = null
    private var mediaType: MediaType? = null

    override val name: String get() = "UniversalHttpPlugin"

    /**
     * The event and reasons are ignored, so every execution sends the same configured request
     * again.
     */
    override suspend fun onExecute(event: PlayerEvent, reasons: List<Any>) {
        makeHttpRequest()
    }

    /**
     * Creating http request from given data in builder, with provided [OkHttpClient].
     */
    private fun makeHttpRequest() {
        // With no endpoint set, nothing is sent and the listener is never called.
        endpoint?.let { endpoint ->
            val requestBuilder = Request.Builder()
                .url(endpoint)
            // A missing body becomes an empty byte array. A null mediaType sends the body with no
            // Content-Type.
            val requestBody = RequestBody.create(mediaType, body ?: ByteArray(0))
            when (httpMethod) {
                HttpMethod.POST -> requestBuilder.post(requestBody)
                HttpMethod.PUT -> requestBuilder.put(requestBody)
                // GET discards the prepared body. DELETE still sends it.
                HttpMethod.GET -> requestBuilder.get()
                HttpMethod.DELETE -> requestBuilder.delete(requestBody)
                // An unset method throws from onExecute, before any call is made.
                null -> throw IllegalStateException("httpMethod is null")
            }
            Timber.d("URL: %s", endpoint)
            // A null client skips the request without notice. enqueue is asynchronous, so
            // onExecute returns before either callback runs.
            httpClient?.newCall(requestBuilder.build())?.enqueue(object : Callback {
                // Call back on fail of loading
                override fun onFailure(call: Call, e: IOException) {
                    try {
                        Timber.e(e)
                        // Listener failures are caught here so they do not escape into OkHttp's
                        // callback thread.
                        responseListener?.onError(e)
                    } catch (cancellationException: CancellationException) {
                        // Cancellation is rethrown rather than logged with ordinary errors.
                        throw cancellationException
                    } catch (ex: Throwable) {
                        Timber.e(ex)
                    }
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A listener that returns normally owns the response. Otherwise it is
                        // closed here.
                        responseListener?.onResult(response) ?: response.close()
                    } catch (cancellationException: CancellationException) {
                        response.close()
                        throw cancellationException
                    } catch (e: Throwable) {
                        response.close()
                        Timber.e(e)
                    }
                }
            })
        }
    }

    /**
     * Builder used for creating [UniversalHttpPlugin] class.
     *
     * Builder only saves data and create [UniversalHttpPlugin] via [build] method.
     */
    class Builder {
        /**
         * The builder holds its own copies of the settings until build transfers them. Unset
         * values stay null.
         */
        private var endpoint: String? = null
        private var body: ByteArray? = null
        private var method: HttpMethod? = null
        private var httpClient: OkHttpClient? = null
        private var responseListener: ResponseListener? = null
        private var mediaType: MediaType? = null

        /**
         * Method used for setting endpoint (HTTP end-point link).
         *
         * @param endpoint Endpoint for http request.
         */
        fun setEndpoint(endpoint: String?): Builder = also { this.endpoint = endpoint }

        /**
         * Method used for setting body data that will be send in http request.
         *
         * @param body Body data that will be send in http request.
         */
        fun setBody(body: ByteArray) = also { this.body = body }

        /**
         * Method used for setting [HttpMethod] for http request.
         *
         * @param method [HttpMethod] for http request.
         */
        fun setMethod(method: HttpMethod?): Builder = also { this.method = method }

        /**
         * Method used for setting [OkHttpClient] that will be used for http request.
         *
         * @param client [OkHttpClient] that will be used for http request.
         */
        fun setHttpClient(client: OkHttpClient?): Builder = also { this.httpClient = client }

        /**
         * Method used for setting [ResponseListener] that will receive on succeeding or failing http
         * request.
         *
         * @param responseListener [ResponseListener] that will receive on succeeding or failing http
         * request.
         */
        fun setResponseListener(responseListener: ResponseListener?): Builder =
            also { this.responseListener = responseListener }

        /**
         * Method used for setting [MediaType] of the body sent in http request.
         *
         * @param mediaType Media type as [String]; ignored if null.
         */

        fun setMediaType(mediaType: String?): Builder =
            also { if (mediaType != null) this.mediaType = mediaType.toMediaType() }

        /**
         * Method used for creating [UniversalHttpPlugin] from saved data in builder.
         */
        fun build(): UniversalHttpPlugin = UniversalHttpPlugin().also { universalHttpPlugin ->
            universalHttpPlugin.endpoint = endpoint
            // A null body is replaced by an empty array only when the request is made.
            universalHttpPlugin.body = body
            universalHttpPlugin.httpMethod = method
            universalHttpPlugin.httpClient = httpClient
            universalHttpPlugin.responseListener = responseListener
            // mediaType stays null if setMediaType was never called or was given null.
            universalHttpPlugin.mediaType = mediaType
        }
    }
}

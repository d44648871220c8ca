/*
 * Fires one GET request at the string given as a public key and reports success as a Boolean,
 * building its Ktor client lazily on first use.
 */
package de.selleza.analytics.vgwort

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.request.prepareGet
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException

class VGWortTracker(
    engine: HttpClientEngine? = null
) {

    private val clientConfig: HttpClientConfig<*>.() -> Unit = {}

    /**
     * Created on the first request. An injected engine is used when given; otherwise Ktor picks
     * its default engine.
     */
    private val client = lazy { engine?.let { HttpClient(it, clientConfig) } ?: HttpClient(clientConfig) }

    /**
     * Performs a single GET request; returns true only for an HTTP 200 response, false on any error
     */
    suspend fun request(publicKey: String): Boolean = runCatching {
        // An empty key skips the network entirely.
        if (publicKey.isEmpty()) return@runCatching false
        client.value.prepareGet(publicKey).execute().status == HttpStatusCode.OK
    }.getOrElse { if (it is CancellationException) throw it else false }
}

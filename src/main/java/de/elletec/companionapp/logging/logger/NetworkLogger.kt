/*
 * Stores one row per network exchange in the provider's `networkRequestData` path. Each call
 * launches a coroutine, and nothing is returned to wait on. When the resolver supplier yields
 * null, the entry is dropped without notice.
 */
package de.elletec.companionapp.logging.logger

import android.net.Uri
import de.elletec.companionapp.logging.data.NetworkRequestContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NetworkLogger(
    private val provider: () -> CompanionLogger.Resolver?,
    private val scope: CoroutineScope,
) {

    /**
     * The duration unit comes from the caller: the interceptor passes milliseconds on success and
     * on failure.
     */
    fun log(
        url: String,
        host: String,
        requestDate: Long,
        method: String,
        protocol: String? = null,
        requestHeaders: String? = null,
        requestContentLength: Long,
        requestContentType: String? = null,
        responseHeaders: String? = null,
        responseDate: Long,
        responseCode: Int,
        responseContentLength: Long,
        responseContentType: String? = null,
        responseMessage: String? = null,
        error: String?,
        duration: Long,
    ) {
        // Unlike `MessageLogger.log`, the `Job` is not returned, so callers cannot tell when, or
        // whether, the row was written.
        scope.launch {
            val provider = provider() ?: return@launch
            provider.contentResolver
                .insert(
                    Uri.parse("content://${provider.authority}/networkRequestData"),
                    NetworkRequestContract
                        .toContentValues(
                            url,
                            host,
                            requestDate,
                            method,
                            protocol,
                            requestHeaders,
                            requestContentLength,
                            requestContentType,
                            responseHeaders,
                            responseDate,
                            responseCode,
                            responseContentLength,
                            responseContentType,
                            responseMessage,
                            error,
                            duration,
                        ),
                )
        }
    }
}

/*
 * Downloads WebVTT thumbnail text on the given I/O dispatcher and returns it, or null on any
 * failure. It first reads one value from the connectivity flow: offline leaves a breadcrumb and
 * returns null, while a missing value is reported but the request still goes ahead. It then sends
 * a GET through OkHttp and treats a non-200 code or a blank body as an error. Errors are reported
 * and turned into null, while cancellation propagates.
 */
package de.cyletra.vp2gen.webvtt

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.extension.await
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class PlayerThumbnailNetworkDataSource(
    private val okHttpClient: OkHttpClient,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * @return content of the webvtt
     **/
    suspend fun fetch(url: String): String? {
        return withContext(ioDispatcher) {
            // firstOrNull gives null when the flow completes without emitting.
            val isConnected = connectivityStateProvider.isConnected.firstOrNull()

            if (isConnected == null) {
                errorReportingProvider.report(IllegalStateException("isConnected is null in PlayerThumbnailNetworkDataSource."))
            } else if (!isConnected) {
                errorReportingProvider.leaveBreadcrumb("Don't request thumbnail webvtt because device is offline")
                return@withContext null
            }

            try {
                val request: Request = Request.Builder()
                    .url(url)
                    .get()
                    .build()
                val call = okHttpClient.newCall(request)

                val response = call.await()

                // The body is read into a string once, and a missing body gives null.
                val body = response.body?.string()
                // For example, a 200 with body "  " counts as blank and throws, and so does a 404.
                // The thrown IOException is caught below, reported and turned into null.
                if (response.code != 200 || body.isNullOrBlank()) {
                    throw IOException("Thumbnails fetch failed! ${response.code} body = $body url = $url")
                } else {
                    Timber.d("Thumbnails fetched!")
                    body
                }
            } catch (ce: CancellationException) {
                // Rethrown first so that the Throwable catch below does not swallow coroutine
                // cancellation.
                throw ce
            } catch (ex: Throwable) {
                errorReportingProvider.report(ex, "Failed to fetch thumbnail for url: $url")

                // Null is the result for every failure, including the IOException thrown above.
                null
            }
        }
    }
}

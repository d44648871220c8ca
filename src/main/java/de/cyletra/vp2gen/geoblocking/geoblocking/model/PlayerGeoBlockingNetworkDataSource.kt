/*
 * Asks a server whether playback is allowed by POSTing an empty form to the given URL with the
 * session access token and device type as headers. The blocking call runs on the I/O dispatcher. A
 * 403 status becomes an unauthorized exception. Otherwise the JSON body is parsed into a response,
 * and parse errors are reported and treated as allowed.
 */
package de.cyletra.vp2gen.geoblocking.geoblocking.model

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.geoblocking.geoblocking.exception.PlayerGeoBlockingMissingAccessTokenException
import de.cyletra.vp2gen.geoblocking.model.PlayerGeoBlockingUnauthorizedException
import de.cyletra.vp2gen.util.bodyOrThrow
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * ioDispatcher defaults to Dispatchers.IO but can be swapped for any other dispatcher.
 */
class PlayerGeoBlockingNetworkDataSource(
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val sessionProvider: PlayerSessionProvider,
    private val deviceDetection: DeviceDetection,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    companion object {
        const val HEADER_NAME_X_DEVICE_TYPE = "X-Device-Type"
    }

    /**
     * Suspends while the blocking OkHttp execute runs inside withContext, so the caller's
     * dispatcher is not blocked.
     */
    suspend fun getGeoBlocking(url: String): PlayerGeoBlockingResponse =
        withContext(ioDispatcher) {
            // The form has no fields; it only supplies a body for the POST.
            val formBody = FormBody.Builder().build()
            // Without a token no request is sent: the exception is thrown before any network call.
            val accessToken = sessionProvider.accessToken() ?: throw PlayerGeoBlockingMissingAccessTokenException
            val request = Request.Builder()
                .url(url)
                .addHeader("x-auth-token", accessToken)
                .addHeader(HEADER_NAME_X_DEVICE_TYPE, deviceDetection.type.toDeviceTypeString())
                .post(formBody)
                .build()
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))
            // Only 403 is handled here; every other status goes on to bodyOrThrow.
            if (response.code == 403) {
                // Closed before throwing so the connection is released.
                response.close()
                throw PlayerGeoBlockingUnauthorizedException()
            }

            // An unreadable or missing body falls back to an allowed response
            response.bodyOrThrow()?.let {
                try {
                    gson.fromJson(it, PlayerGeoBlockingResponse::class.java)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    errorReportingProvider.report(e)
                    null
                }
            } ?: PlayerGeoBlockingResponse(isAllowed = true)
        }
}

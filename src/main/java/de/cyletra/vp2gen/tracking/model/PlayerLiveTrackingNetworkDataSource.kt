/*
 * Sends live-tracking start, stop and heartbeat events as empty-body POST requests carrying the
 * session's access token and the device type. Each public method switches to the injected
 * dispatcher and hands off to one private helper. The helper builds the URL, adds headers, runs
 * the blocking call through the Firebase performance wrapper and checks the response with
 * bodyOrThrow.
 */
package de.cyletra.vp2gen.tracking.model

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.util.bodyOrThrow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class PlayerLiveTrackingNetworkDataSource(
    private val okHttpClient: OkHttpClient,
    private val sessionProvider: PlayerSessionProvider,
    private val deviceDetection: DeviceDetection,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    private suspend fun postLiveEvent(
        url: String,
        eventType: String,
        urlParameter: String,
        postfix: String? = null
    ) {
        // Fails before any request is built if the session has no token.
        val authToken =
            sessionProvider.accessToken() ?: throw PlayerLiveTrackingMissingAccessTokenException

        // The postfix (e.g. the heartbeat dwell time) is appended only when present
        val baseUrl = "$url$eventType/$urlParameter"
        // The url is joined without a separator, so it must end with one. For example, "base/"
        // plus "heartbeat", "abc" and "/30" gives "base/heartbeat/abc/30".
        val eventUrl = if (postfix != null) "$baseUrl$postfix" else baseUrl

        val request = Request.Builder()
            .url(eventUrl)
            .addHeader("x-auth-token", authToken)
            .addHeader("x-device-type", deviceDetection.type.toDeviceTypeString())
            .post(FormBody.Builder().build())
            .build()

        FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).bodyOrThrow()
    }

    suspend fun postLiveHeartbeat(url: String, urlParameter: String, dwellSeconds: Long) {
        // The dispatcher defaults to IO, so the blocking execute call stays off the caller's
        // thread.
        withContext(dispatcher) {
            postLiveEvent(url, "heartbeat", urlParameter, "/$dwellSeconds")
        }
    }

    suspend fun postLiveStart(url: String, urlParameter: String) {
        withContext(dispatcher) {
            postLiveEvent(url, eventType = "start", urlParameter = urlParameter)
        }
    }

    suspend fun postLiveStop(url: String, urlParameter: String) {
        withContext(dispatcher) {
            postLiveEvent(url, eventType = "stop", urlParameter = urlParameter)
        }
    }
}

/*
 * Runs the concurrent-stream-check calls for a playback session (start, heartbeat and stop) and
 * turns each HTTP outcome into a typed result. Each public suspend method switches to the injected
 * dispatcher and returns an error without any network call if the token is null or remote config
 * gives no endpoint. Only then does it call the shared helper, which posts the token and session
 * key as JSON through the provider's client. Success statuses give Success, and other codes map to
 * that operation's own error values. Exceptions thrown by the call are not caught here and reach
 * the caller.
 */
package de.cyletra.vp2gen.csc

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * ioDispatcher defaults to Dispatchers.IO because the helper blocks the thread until the response
 * arrives; tests can inject another dispatcher.
 */
class ConcurrentStreamCheckNetworkDataSource(
    private val clientProvider: CSCHttpClientProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val remoteConfigProvider: PlayerRemoteConfigProvider,
) {
    /**
     * Parsed once per instance and shared by every request body this class builds.
     */
    private val type = "application/json; charset=utf-8".toMediaType()

    /**
     * The property names are the JSON keys sent to the server, so renaming either one changes the
     * payload.
     */
    @Serializable
    data class CSCRequestBody(
        val jwt: String,
        val sessionKey: String,
    )

    /**
     * Blocks until the server answers and throws on network failure. Call it only from the IO
     * dispatcher, and the caller must close the returned Response.
     */
    private fun executeRequest(
        url: String,
        authToken: String,
        sessionKey: String,
    ): Response {
        val body = CSCRequestBody(authToken, sessionKey)
        val jsonString = Json.encodeToString(body)
        val requestBody = jsonString.toRequestBody(type)

        // The token travels twice, in the x-auth-token header and in the jwt body field.
        val request =
            Request
                .Builder()
                .addHeader("x-auth-token", authToken)
                .url(url)
                .post(requestBody)
                .build()

        // Wraps OkHttp's synchronous Call.execute so Firebase Performance records the request.
        return FirebasePerfOkHttpClient.execute(clientProvider.client.newCall(request))
    }

    suspend fun heartbeat(
        authToken: String?,
        sessionKey: String,
    ): ConcurrentStreamCheckResponse<HeartbeatError> =
        withContext(ioDispatcher) {
            // The token is checked before the URL, so MissingToken wins when both are absent.
            if (authToken == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(HeartbeatError.MissingToken)
            }

            // The URL is read from remote config on every call, so a config change applies from
            // the next heartbeat.
            val url = remoteConfigProvider.getRemoteConfig().concurrentStreamCheck.heartbeatUrl
            if (url == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(HeartbeatError.InvalidUrlProvided)
            }

            // use closes the response even though return@withContext leaves the lambda early.
            executeRequest(url, authToken, sessionKey).use { response ->
                return@withContext when {
                    response.isSuccessful -> {
                        ConcurrentStreamCheckResponse.Success
                    }

                    else -> {
                        val reason =
                            when (response.code) {
                                400 -> HeartbeatError.BadRequest
                                401 -> HeartbeatError.InvalidToken
                                403 -> HeartbeatError.KilledSession
                                404 -> HeartbeatError.NoSession
                                else -> HeartbeatError.Unknown
                            }

                        ConcurrentStreamCheckResponse.Error(reason)
                    }
                }
            }
        }

    suspend fun start(
        authToken: String?,
        sessionKey: String,
    ): ConcurrentStreamCheckResponse<StartError> =
        withContext(ioDispatcher) {
            if (authToken == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(StartError.MissingToken)
            }

            val url = remoteConfigProvider.getRemoteConfig().concurrentStreamCheck.startUrl
            if (url == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(StartError.InvalidUrlProvided)
            }

            executeRequest(url, authToken, sessionKey).use { response ->
                return@withContext when {
                    response.isSuccessful -> {
                        ConcurrentStreamCheckResponse.Success
                    }

                    else -> {
                        val reason =
                            when (response.code) {
                                400 -> StartError.BadRequest
                                401 -> StartError.InvalidToken
                                402 -> StartError.TooManyConcurrentUsers
                                else -> StartError.Unknown
                            }

                        ConcurrentStreamCheckResponse.Error(reason)
                    }
                }
            }
        }

    suspend fun stop(
        authToken: String?,
        sessionKey: String,
    ): ConcurrentStreamCheckResponse<StopError> =
        withContext(ioDispatcher) {
            if (authToken == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(StopError.MissingToken)
            }

            // The stop endpoint comes from its own config field, so it can be missing even when
            // start and heartbeat URLs exist.
            val url = remoteConfigProvider.getRemoteConfig().concurrentStreamCheck.stopUrl
            if (url == null) {
                return@withContext ConcurrentStreamCheckResponse.Error(StopError.InvalidUrlProvided)
            }

            executeRequest(url, authToken, sessionKey).use { response ->
                return@withContext when {
                    response.isSuccessful -> {
                        ConcurrentStreamCheckResponse.Success
                    }

                    else -> {
                        val reason =
                            when (response.code) {
                                400 -> StopError.BadRequest
                                401 -> StopError.InvalidToken
                                500 -> StopError.CriticalTechnical
                                else -> StopError.Unknown
                            }

                        ConcurrentStreamCheckResponse.Error(reason)
                    }
                }
            }
        }
}

/*
 * Fetches the list of STUS playout manifests for one item over HTTP and turns every failure into a
 * typed exception. fetch first checks connectivity, then builds the URL with buildUrl, which fills
 * placeholders in a given or default template. It sends a GET through the Firebase-instrumented
 * OkHttp call, attaching an access token header when the session has one. The body is read as text
 * and goes either to handleSuccessful, which parses a JSON array, or to handleUnsuccessful, which
 * maps a ServerSideError body or the status code to an error code. The response is closed in all
 * cases once it exists.
 */
package de.cyletra.vp2gen.stus

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.internal.StabilityInferred

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.cyletra.player.core.internal.Constants
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.error.DependencyError
import de.cyletra.vp2gen.error.ServerSideError
import de.cyletra.vp2gen.exception.PlayerNetworkException
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.stus.model.StusManifest
import de.cyletra.vp2gen.util.nullIfEmpty

import java.io.UnsupportedEncodingException
import java.lang.reflect.Type
import java.net.URLEncoder
import java.util.concurrent.CancellationException

import kotlin.io.readText

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import timber.log.Timber

/**
 * The blocking network call and body read run on dispatcher, which defaults to Dispatchers.IO.
 */
@StabilityInferred(parameters = 0)
class PlayerManifestNetworkDataSource(
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val deviceDetection: DeviceDetection,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playerSessionProvider: PlayerSessionProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Returns a non-empty list or throws; it never returns an empty list.
     */
    suspend fun fetch(
        rrn: String,
        baseUrl: String?,
        streamType: StreamType,
        isInTest: Boolean
    ): List<StusManifest> = withContext(dispatcher) {
        // A null here is reported but does not stop the request, so the fetch goes ahead when
        // connectivity is unknown.
        val isConnected = connectivityStateProvider.isConnected.firstOrNull()
        if (isConnected == null) {
            errorReportingProvider.report(IllegalStateException("isConnected is null in PlayerManifestNetworkDataSource."))
        } else if (!isConnected) {
            errorReportingProvider.leaveBreadcrumb("Don't request manifest because device is offline")
            // Thrown before the try block, so it reaches the caller unwrapped and no request is
            // made.
            throw PlayerNetworkException("Fetch Manifest failed. No Network connection.")
        }

        // Build the STUS URL for the Request
        var stusUrl: String? = null
        // Held outside the try so the catch can read its status code and finally can close it.
        var response: Response? = null
        try {
            stusUrl = buildUrl(rrn, baseUrl, streamType, isInTest)
            Timber.d("PlayerManifestNetworkDataSource::Fetching manifest from $stusUrl")

            // Perform request
            val callResponse = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request(stusUrl))).apply {
                // Assigned before the body is read, so the response is still closed if reading the
                // body throws.
                response = this
            }
            val responseStatusCode = callResponse.code
            // The body is read in full before branching, so both handlers get a plain string, or
            // null when there is no body.
            val responseBody = callResponse.body?.charStream()?.readText()

            if (callResponse.isSuccessful) {
                return@withContext handleSuccessful(responseBody, stusUrl = stusUrl)
            } else {
                val hasAccessToken = playerSessionProvider.hasAccessToken()
                throw handleUnsuccessful(
                    responseStatusCode = responseStatusCode,
                    responseBody = responseBody,
                    stusUrl = stusUrl,
                    hasAccessToken = hasAccessToken
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation is not turned into a fetch failure.
            throw e
        } catch (e: PlayerStusException) {
            // STUS exceptions, including the empty-body one, pass through unchanged.
            throw e
        } catch (t: Throwable) {
            // Anything else is wrapped; origin is null if buildUrl itself failed, and the status
            // code is null if no response came back.
            throw PlayerStusManifestFetchFailedException(
                cause = t,
                errorCode = null,
                origin = stusUrl,
                responseStatusCode = response?.code,
                message = null
            )
        } finally {
            response?.close()
        }
    }

    @VisibleForTesting
    /**
     * Build the STUS URL for the Request. All placeholders are replaced here; falls back to the
     * default base url of [streamType] if [baseUrl] is null or empty.
     */
    @Throws(UnsupportedEncodingException::class)
    fun buildUrl(
        rrn: String,
        baseUrl: String?,
        streamType: StreamType,
        isInTest: Boolean
    ): String {
        // Every id placeholder gets the same rrn, and only the device string is URL-encoded. For
        // example, rrn "abc" with isInTest false turns
        // ".../watch-playout-variants/{rrn}?platform={platform}&device={device}" into
        // ".../watch-playout-variants/abc?platform=android&device=<encoded device>".
        val url = baseUrl?.nullIfEmpty() ?: getDefaultBaseUrl(streamType)
        return url
            .replace("{bokey}", rrn)
            .replace("{rrn}", rrn)
            .replace("{movieId}", rrn)
            .replace("{station}", rrn)
            .replace("{platform}", if (isInTest) "test" else "android")
            .replace("{device}", getDeviceString())
    }

    private fun handleSuccessful(
        body: String?,
        stusUrl: String,
    ): List<StusManifest> {
        if (body.isNullOrBlank()) {
            throw PlayerStusEmptyBodyResponseException(stusUrl = stusUrl)
        }
        // The TypeToken in itemType gives Gson the element type, so the result can be cast to
        // List<StusManifest>.
        val manifests = gson.fromJson<Any>(body, itemType) as List<StusManifest>
        // A body of "[]" is treated the same as a blank body.
        if (manifests.isEmpty()) {
            throw PlayerStusEmptyBodyResponseException(stusUrl = stusUrl)
        }
        Timber.d("PlayerManifestNetworkDataSource::${manifests.size} Manifests successful fetched!")
        return manifests
    }

    /**
     * In case of response error,  the [responseBody] should be a ServerSideError model.
     * This model is then being mapped to [PlayerStusException].
     */
    private fun handleUnsuccessful(
        responseStatusCode: Int,
        responseBody: String?,
        stusUrl: String?,
        hasAccessToken: Boolean,
    ): Throwable {
        // A 404 when there is no access token is reported as a missing token before the body is
        // looked at.
        if (responseStatusCode == 404 && !hasAccessToken)
            throw PlayerStusMissingAccessTokenException()
        // A body that cannot be parsed is logged and treated as null. A 404 with a token present
        // falls through to the normal mapping.
        val serverSideError = try {
            gson.fromJson(responseBody, ServerSideError::class.java)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.e(t)
            null
        }
        // Without a parsed error, the status code decides. For example, 403 gives StusClientError
        // and 503 gives StusUnavailable.
        val errorCode = serverSideError?.toErrorCode()
            ?: if (responseStatusCode in 400..499) DependencyError.StusClientError else DependencyError.StusUnavailable
        val errorMessage = serverSideError?.errorMessage
        // An origin reported by the server is preferred over the requested URL.
        val origin = serverSideError?.origin ?: stusUrl
        throw PlayerStusManifestFetchFailedException(
            cause = null,
            errorCode = errorCode,
            origin = origin,
            responseStatusCode = responseStatusCode,
            message = errorMessage,
        )
    }

    private suspend fun request(stusUrl: String): Request {
        return Request.Builder()
            .url(stusUrl)
            .addAccessTokenIfAvailable()
            .get()
            .build()
    }

    private suspend fun Request.Builder.addAccessTokenIfAvailable(): Request.Builder {
        val accessToken = playerSessionProvider.accessToken()
        // When there is no token, the request is sent without the header instead of failing.
        if (!accessToken.isNullOrEmpty()) {
            this.addHeader("x-auth-token", accessToken)
        }
        return this
    }

    @VisibleForTesting
    @Throws(UnsupportedEncodingException::class)
    fun getDeviceString(): String {
        // The three fields are joined with '|' and form-encoded, so '|' becomes %7C and spaces
        // become '+'.
        return URLEncoder.encode(
            "${deviceDetection.manufacturer}|${deviceDetection.buildModel}|${deviceDetection.androidOSVersion}",
            "UTF-8"
        )
    }

    /**
     * Returns the default base url depending on stream type. Only used if no base url is passed to [buildUrl].
     */
    @VisibleForTesting
    internal fun getDefaultBaseUrl(streamType: StreamType): String =
        Constants.baseUrl("stus") + streamType.getDefaultStusPathByStreamType() + "/{rrn}?platform={platform}&device={device}"

    /**
     * Returns path to STUS depending on stream type.
     */
    private fun StreamType.getDefaultStusPathByStreamType(): String =
        when (this) {
            // Each stream type picks the path segment that goes between the STUS base URL and the
            // {rrn} placeholder.
            StreamType.VOD -> "watch-playout-variants"
            StreamType.LIVE_STREAM -> "livestream-playout-variants"
            StreamType.LIVE_EVENT -> "liveevent"
            StreamType.FAST -> "fast-playout-variants"
            // All five audio-type stream types share one path.
            StreamType.AUDIO,
            StreamType.PODCAST,
            StreamType.AUDIOBOOK,
            StreamType.RADIO,
            StreamType.TTS -> "audiobook-playout-variants"

            // When reached through fetch, this is thrown inside the try and so comes out wrapped
            // in PlayerStusManifestFetchFailedException.
            StreamType.AD_ONLY -> throw IllegalArgumentException("Trying to load manifest for ad_only playback! This should never happen!")
        }

    companion object {
        /**
         * Built once so that the generic List<StusManifest> type survives erasure for Gson.
         */
        val itemType: Type = object : TypeToken<List<StusManifest>>() {}.type
    }
}

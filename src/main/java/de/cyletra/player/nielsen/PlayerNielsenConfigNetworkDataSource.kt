/*
 * Fetches a Nielsen configuration as JSON over HTTP and, for VOD streams, checks that the response
 * carries a fixed set of keys. fetchConfig first reads one connectivity value, then builds a GET
 * URL from the endpoint in remote config plus the caller's content and client identifiers. It
 * awaits an OkHttp call on the injected IO dispatcher and returns the parsed JSONObject, or null
 * when offline, on a failed response or on missing VOD keys. Failures go to the error reporter,
 * and progress steps leave breadcrumbs.
 */
package de.cyletra.player.nielsen

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.extension.await
import de.cyletra.player.core.model.videoconfig.source.StreamType
import de.cyletra.player.nielsen.exception.NielsenConfigRequestFailedException
import de.cyletra.player.nielsen.exception.NielsenMissingMandatoryMetaDataException
import de.cyletra.player.nielsen.exception.NielsenNoConnectionException
import de.cyletra.player.nielsen.util.NOLC0_KEY
import de.cyletra.player.nielsen.util.NOLC10_KEY
import de.cyletra.player.nielsen.util.NOLC12_KEY
import de.cyletra.player.nielsen.util.NOLC18_KEY
import de.cyletra.player.nielsen.util.NOLC2_KEY
import de.cyletra.player.nielsen.util.NOLC9_KEY
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class PlayerNielsenConfigNetworkDataSource(
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val connectivityStateProvider: PlayerConnectivityStateProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Query parameter names sent to the Nielsen config endpoint.
     */
    companion object {
        const val GET_PARAMETER_APP_ID = "app_id"
        const val GET_PARAMETER_CLIENT_ID = "client_id"
        const val GET_PARAMETER_VIDEO_ID = "video_id"
        const val GET_PARAMETER_VIDEO_ID_INTERNAL = "video_id_intern"
        const val GET_PARAMETER_PAGE_URL = "page_url"
        const val GET_PARAMETER_PUBLISHER_ID = "publisher_id"
        const val GET_PARAMETER_STREAM_TYPE = "stream_type"
    }

    /**
     * Returns null rather than throwing for offline, non-200, blank-body and incomplete-VOD cases,
     * but a body that is not valid JSON makes the JSONObject constructor throw out of this call.
     */
    suspend fun fetchConfig(
        station: String,
        contentId: String,
        pageUrl: String?,
        publisherId: String,
        appId: String,
        streamType: StreamType,
        clientId: String,
    ): JSONObject? =
        withContext(ioDispatcher) {
            // Only the first emission is read. Null, which includes a flow that completes empty,
            // is reported but does not stop the request; only an explicit false skips it.
            val deviceIsOnline = connectivityStateProvider.isConnected.firstOrNull()
            if (deviceIsOnline == null) {
                errorReportingProvider.report(NielsenNoConnectionException)
            } else if (deviceIsOnline.not()) {
                errorReportingProvider.leaveBreadcrumb("Don't request nielsen config because device is offline")
                return@withContext null
            }

            val nielsenEndpoint = remoteConfigProvider.getRemoteConfig().nielsen.endpoint
            // Values are added as already encoded, so callers must pass them encoded. A null
            // pageUrl adds the parameter name with no value.
            val requestUrl =
                nielsenEndpoint.toHttpUrl()
                    .newBuilder()
                    .addEncodedQueryParameter(GET_PARAMETER_VIDEO_ID_INTERNAL, station)
                    .addEncodedQueryParameter(GET_PARAMETER_VIDEO_ID, contentId)
                    .addEncodedQueryParameter(GET_PARAMETER_PAGE_URL, pageUrl)
                    .addEncodedQueryParameter(GET_PARAMETER_PUBLISHER_ID, publisherId)
                    .addEncodedQueryParameter(GET_PARAMETER_APP_ID, appId)
                    .addEncodedQueryParameter(GET_PARAMETER_STREAM_TYPE, streamType.convertStreamType())
                    .addEncodedQueryParameter(GET_PARAMETER_CLIENT_ID, clientId)
                    .build()
            val request =
                Request.Builder()
                    .url(requestUrl)
                    .get()
                    .build()

            errorReportingProvider.leaveBreadcrumb("Request nielsen config from backend.")
            // A new OkHttpClient is built for each call, and await suspends until the response
            // arrives.
            val response = OkHttpClient().newCall(request).await()

            // The body can be read only once, so it is kept here for both the check and the parse.
            val body = response.body?.string()

            // Only status 200 with a non-blank body counts as success. For example, a 200 with
            // only whitespace, or a 204, is reported as NielsenConfigRequestFailedException with
            // that code.
            if (response.code == 200 && body != null && body.isNotBlank()) {
                errorReportingProvider.leaveBreadcrumb("Request nielsen config completed.")
                // Non-VOD configs are returned without the key check.
                if (streamType != StreamType.VOD) {
                    JSONObject(body)
                } else {
                    checkJsonObjectForMandatoryNielsenVODParams(JSONObject(body), requestUrl.toString())
                }
            } else {
                errorReportingProvider.report(NielsenConfigRequestFailedException(response.code), requestUrl.toString())
                null
            }
        }

    /**
     * The when covers every listed StreamType, and the five audio-like types all collapse to the
     * single value "audio".
     */
    private fun StreamType.convertStreamType() =
        when (this) {
            StreamType.LIVE_STREAM -> "live"
            StreamType.FAST -> "fast"
            StreamType.VOD -> "vod"
            StreamType.AUDIO,
            StreamType.PODCAST,
            StreamType.AUDIOBOOK,
            StreamType.RADIO,
            StreamType.TTS,
            -> "audio"

            StreamType.LIVE_EVENT -> "event"
            StreamType.AD_ONLY -> "adonly"
        }

    internal fun checkJsonObjectForMandatoryNielsenVODParams(
        jsonObject: JSONObject,
        configUrl: String,
    ): JSONObject? {
        // isNull is true both when a key is absent and when it holds JSON null, so either case
        // counts as missing.
        val missingProperties =
            listOf(
                NOLC0_KEY,
                NOLC2_KEY,
                NOLC9_KEY,
                NOLC10_KEY,
                NOLC12_KEY,
                NOLC18_KEY,
            ).filter { jsonObject.isNull(it) }

        return if (missingProperties.isEmpty()) {
            jsonObject
        } else {
            // All missing keys are reported at once, joined with ", ", together with the request
            // URL, and the whole config is then discarded.
            errorReportingProvider.report(NielsenMissingMandatoryMetaDataException(missingProperties.joinToString(separator = ", ")), "Metadata params are missing for request: $configUrl")
            null
        }
    }
}

/*
 * Builds a query string of streaming-error details and sends it as a fire-and-forget GET request
 * to the endpoint named in the remote config. report launches a job on the injected coroutine
 * scope, and that job calls appendUrlParams. appendUrlParams joins the map from buildError onto
 * the endpoint. buildError always adds device, app, network and content fields, and adds buffer,
 * position, stream and error fields only when a State is given. No request is sent when the URL
 * does not parse or when cancelNoise returns true. The video config and player config are read
 * again on each report.
 */
package de.cyletra.vp2gen.error

import android.os.Build

import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.NetworkOperationProvider
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.State
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.player.core.model.util.DeviceDetection

import java.net.URLEncoder
import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.koin.core.component.inject

/**
 * Sends streaming error reports with player, device and stream details as URL parameters.
 */
class StreamingErrorReportingNetworkDataSource :
    PlayerCoreContextAwareKoinComponent {

    private val playerConfigProvider: PlayerConfigProvider by inject()

    @Suppress("MemberVisibilityCanBePrivate")
    val playerRemoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val deviceDetection: DeviceDetection by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val coroutineScope: CoroutineScope by inject()
    private val networkOperationProvider: NetworkOperationProvider by inject()

    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Public and mutable so another client can be set; report reads it each time it sends a
     * request.
     */
    var httpClient: OkHttpClient = OkHttpClient()
    private val playerVersion = "2.18.3"
    /**
     * Sent as debuglevel, so every report carries "0".
     */
    private val logLevel = LogLevel.LIVE
    /**
     * Resolved once when the instance is built. TV is checked before tablet, so a device that
     * passes both checks reports "FireTV".
     */
    private val device = if (deviceDetection.isTV()) DeviceType.FIRE_TV
    else if (deviceDetection.isTablet())
        DeviceType.TABLET
    else DeviceType.SMARTPHONE

    private val appVersion: String = "86.1.1"
    /**
     * The pay parameter is derived from this flag: false gives "1".
     */
    private var isFree: Boolean = false

    /**
     * Reads the provider again on each access rather than caching the config.
     */
    private val playerConfig: PlayerConfig
        get() = playerConfigProvider.getPlayerConfig()

    /**
     * A "?" is always added, so a url that already has a query gets a second "?". Keys are added
     * in HashMap order, not insertion order, and every entry is followed by "&", so the result
     * ends with "&". For example, {device="a b"} gives url + "?device=a+b&", because URLEncoder
     * uses form encoding.
     */
    suspend fun appendUrlParams(
        url: String,
        state: State?,
        sessionId: String?,
        sessionStartTS: Long?
    ): String {
        val urlBuilder = StringBuilder()

        urlBuilder.append("?")
        val params = buildError(state, sessionId, sessionStartTS)
        for (s in params.keys) {
            // A null value writes nothing but still gets its "&", so a null sessionid can produce
            // "&&".
            if (params[s] != null) {
                urlBuilder.append(s)
                urlBuilder.append("=")
                urlBuilder.append(URLEncoder.encode(params[s], "UTF-8"))
            }
            urlBuilder.append("&")
        }

        return url + urlBuilder.toString()
    }

    /**
     * Puts the session keys in only when they are non-null. Video config fields come back as null
     * or "no" when there is no config. The state-dependent keys are added only after the null
     * check on state.
     */
    @Suppress("UseIfInsteadOfWhen")
    private suspend fun buildError(
        state: State?,
        sessionId: String?,
        sessionStartTS: Long?
    ): HashMap<String, String?> {

        val params = HashMap<String, String?>()
        // needed, always
        params[KEY_DEVICE] = Build.DEVICE
        params[KEY_DEVICETYPE] = device.value
        // optional + needed
        if (sessionId != null)
            params[KEY_SESSIONID] = sessionId
        if (sessionStartTS != null)
            // Elapsed milliseconds since sessionStartTS, which must be epoch millis like
            // Date().time. For example, start 1000 and now 4500 give "3500".
            params[KEY_SESSIONTIME] =
                (Date().time - sessionStartTS).toString()
        // needed, always
        params[KEY_PAGEURL] = page()
        params[KEY_APPVERSION] = appVersion
        // An empty string is not null, so this is still sent as "playerurl=".
        params[KEY_PLAYERURL] = VALUE_EMPTY
        params[KEY_PLAYERVERSION] = playerVersion
        params[KEY_OSVERSION] = Build.VERSION.RELEASE
        params[KEY_LIBVERSION] = "86.1.1"
        params[KEY_OFFER] = playerConfig.client.appName
        params[KEY_NETTYPE] = networkOperationProvider.getNetworkConnectionType()
        params[KEY_LOGLEVEL] = logLevel.value.toString()
        params[KEY_USERAGENT] = networkOperationProvider.getUserAgent()
        params[KEY_CONTENTID] = contentId()
        // With isFree false, this is always "1".
        params[KEY_PAY] = (if (isFree) 0 else 1).toString()
        params[KEY_LIVESTREAM] =
            when (isLivestream()) {
                true -> "yes"
                else -> "no"
            }
        params[KEY_BITRATE_OBSERVED] = "2134567"
        params[KEY_BITRATE_INDICATED] = "2134567"

        // Only continue when we've been handed a valid state.
        if (state == null) return params

        val playerState = state.playerState
        // Hier 'null' vs. 'yes' oder 'no'
        if (playerState.bufferingPercentage == 100) {
            params[KEY_BUFFERFILLED] = "yes"
        } else {
            params[KEY_BUFFERFILLED] = "no"
        }

        // TODO Timecode is probably always relative to the (?selected) selectedChapters[0].start ?
        params[KEY_TIMECODE] = playerState.currentPosition.toString()
        // Both videourl and videofile carry the same manifest URL. With no selected manifest or no
        // URL, both keys are left out.
        val selectedManifest = videoConfigProvider.getSelectedManifest()
        val streamUrl = selectedManifest?.url
        if (streamUrl != null) {
            params[KEY_URL] = streamUrl
            params[KEY_FILE] = streamUrl
        }

        val playerError = state.playerError
        if (playerError != null) {
            // The code is the throwable's simple class name, for example "IOException". A null
            // message leaves errordetails null, so appendUrlParams drops its value.
            params[KEY_ERRORCODE] = playerError.throwable.javaClass.simpleName
            params[KEY_ERRORDETAILS] = playerError.throwable.message
            // User visibility is always reported as "yes".
            params[KEY_USER_VISIBILITY] = "yes"
        }

        // TODO Appears to come from PlayerAdapter.getMediaPlayer()
        params[KEY_BUFFEREMPTY] = "null"
        // TODO Appears to come from Mediaplayer.TrackInfo.{getMime|getFormat|getCodec}()
        params[KEY_CONTAINER] = "na"
        // TODO Appears to come from CA detection...
        params[KEY_DRMTYPE] = "none"

        return params
    }

    /**
     * Reads the remote config on every call. When this is true, report builds the URL but sends
     * nothing.
     */
    suspend fun cancelNoise(): Boolean {
        val remoteConfig = playerRemoteConfigProvider.getRemoteConfig()
        return remoteConfig.streamingError.cancelNoise
    }

    /**
     * A missing config or meta gives null, so contentid is sent without a value.
     */
    private suspend fun contentId(): String? {
        val videoConfig = getVideoConfig()
        return videoConfig?.meta?.id
    }

    /**
     * Each helper calls this separately, so one report can query the provider several times.
     */
    private suspend fun getVideoConfig(): VideoConfig? {
        return videoConfigProvider.getVideoConfig()
    }

    private suspend fun isLivestream(): Boolean {
        val videoConfig = getVideoConfig()
        // No video config counts as not live, so islivestream is "no".
        return videoConfig?.isLivestream ?: false
    }

    /**
     * The page URL is taken from meta.ivw and is null when no config or meta exists.
     */
    private suspend fun page(): String? {
        val videoConfig = getVideoConfig()
        return videoConfig?.meta?.ivw
    }

    /**
     * Sends a request to the error reporting server, with the data and error information
     * supplied.
     */
    suspend fun report(state: State, sessionId: String?, sessionStartTS: Long?) {
        // report returns as soon as the job is launched. It neither waits for the request nor sees
        // its result or any exception.
        coroutineScope.launch(dispatcher) {
            // The remote config's endpoint (its baseUrl); an endpoint toHttpUrlOrNull() rejects
            // means nothing is sent.
            val url = appendUrlParams(
                playerRemoteConfigProvider.getRemoteConfig().streamingError.endpoint,
                state, sessionId, sessionStartTS
            ).toHttpUrlOrNull()
            // The full parameter map is built before this check, so provider reads happen even
            // when nothing is sent.
            if (url != null) {
                // Only request the server but ignore the results.
                // The server response is not of any use for the player
                // - it may process the request at its pleasure.
                if (!cancelNoise()) {
                    // execute blocks, which is why the job runs on Dispatchers.IO. close releases
                    // the response body unread.
                    httpClient.newCall(Request.Builder().url(url).build()).execute().close()
                }
            }
        }
    }

    /**
     * value is the number written to the debuglevel parameter.
     */
    enum class LogLevel constructor(val value: Int) {
        LIVE(0),
        DEBUG(2),
    }

    /**
     * value is the string written to the devicetype parameter.
     */
    enum class DeviceType constructor(val value: String) {
        FIRE_TV("FireTV"),
        SMARTPHONE("phone"),
        TABLET("tablet"),
    }

    /**
     * The KEY_ constants are query parameter names used by buildError. VALUE_EMPTY is the value
     * given to playerurl.
     */
    companion object {
        private const val KEY_DEVICE = "device"
        private const val KEY_SESSIONID = "sessionid"
        private const val KEY_SESSIONTIME = "sessiontime"
        private const val KEY_PAGEURL = "pageurl"
        private const val KEY_APPVERSION = "appversion"
        private const val KEY_PLAYERURL = "playerurl"
        private const val KEY_PLAYERVERSION = "playerversion"
        private const val KEY_OSVERSION = "osversion"
        private const val KEY_LIBVERSION = "libversion"
        private const val KEY_DEVICETYPE = "devicetype"
        private const val KEY_OFFER = "offer"
        private const val KEY_NETTYPE = "nettype"
        private const val KEY_LOGLEVEL = "debuglevel"
        private const val KEY_USERAGENT = "useragent"
        private const val KEY_PAY = "pay"
        private const val KEY_LIVESTREAM = "islivestream"
        private const val KEY_BITRATE_OBSERVED = "observed"
        private const val KEY_BITRATE_INDICATED = "indicated"
        private const val KEY_BUFFERFILLED = "bufferfilled"
        private const val KEY_TIMECODE = "timecode"
        private const val KEY_FILE = "videofile"
        private const val KEY_URL = "videourl"
        private const val KEY_ERRORCODE = "errorcode"
        private const val KEY_ERRORDETAILS = "errordetails"
        private const val KEY_USER_VISIBILITY = "isvisible"
        private const val KEY_BUFFEREMPTY = "bufferempty"
        private const val KEY_CONTAINER = "streamingcontainer"
        private const val KEY_DRMTYPE = "drmtype"
        private const val KEY_CONTENTID = "contentid"
        private const val VALUE_EMPTY = ""
    }
}

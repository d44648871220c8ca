/*
 * Rewrites the query string of live-stream manifest URLs before playback. The public suspend
 * function checks a remote flag and the livestream flag, fetches an advertising ID only when the
 * player config records opt-in, and sends each matching source URL through two passes. First,
 * appendClientProvidedParameters merges the video config's live-stream query parameters into the
 * URL. Then replaceLiveStreamUrlParameters fills empty placeholder keys with device, screen,
 * consent and ID values, using appendConsentQueryParameterIfKeyPresent for most of them. The
 * device type is fixed once at construction and reused for every URL.
 */
package de.cyletra.vp2gen.config.model

import android.net.Uri
import android.os.Build
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.Manifest
import de.cyletra.vp2gen.advertisement.AdvertisingIdUseCase
import de.cyletra.vp2gen.config.PlayerUserConfigProvider
import de.cyletra.vp2gen.util.PlayerScreenSizeProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerManifestUrlParameterReplaceUseCase(
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val screenSizeProvider: PlayerScreenSizeProvider,
    private val userConfigProvider: PlayerUserConfigProvider,
    private val deviceDetection: DeviceDetection,
    private val advertisingIdUseCase: AdvertisingIdUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Resolved once when the object is built. The Fire TV check comes first, so a Fire TV that
     * also reports isTV gets the Fire TV code, and a device that matches none of the three checks
     * gets the phone code.
     */
    private val deviceType: String = when {
        deviceDetection.isFireTV() -> DEV_SET_DEVICE_TYPE_FIRE_TV
        deviceDetection.isTV() -> DEV_SET_DEVICE_TYPE_TV
        deviceDetection.isTablet() -> DEV_SET_DEVICE_TYPE_TABLET
        else -> DEV_SET_DEVICE_TYPE_PHONE
    }

    /**
     * Merges client-supplied parameters into the URL. A key already in the URL keeps its value
     * unless that value is null or empty and the map has the key. Map entries whose keys are not
     * in the URL are added at the end. Example: 'a=&b=1' with map {a=x, c=y} becomes
     * 'a=x&b=1&c=y'.
     */
    internal fun appendClientProvidedParameters(
        uri: Uri,
        videoConfig: VideoConfig,
    ): Uri {
        // The query is cleared and rebuilt key by key. Because queryParameterNames is a set and
        // getQueryParameter returns the first value, a key repeated in the URL comes out once,
        // with its first value.
        val builder = uri.buildUpon().clearQuery()
        // Copied into a mutable map so that handled keys can be removed without touching the video
        // config.
        val clientParameters = videoConfig.advertising.liveStreamQueryParameters.toMutableMap()

        uri.queryParameterNames.forEach { key ->
            if (uri.getQueryParameter(key).isNullOrEmpty() && clientParameters.containsKey(key)) {
                builder.appendQueryParameter(key, clientParameters[key])
            } else {
                builder.appendQueryParameter(key, uri.getQueryParameter(key))
            }
            // Removed whether or not the client value was used, so the loop below only adds keys
            // that are absent from the URL.
            clientParameters.remove(key)
        }
        clientParameters.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        return builder.build()
    }

    /**
     * Returns true only when it has appended the key to the builder, which tells the caller to
     * skip its own handling. False means nothing was written, and the caller must append the key
     * itself.
     */
    private fun appendConsentQueryParameterIfKeyPresent(
        queryParamKey: String,
        newUriBuilder: Uri.Builder,
        originalUri: Uri,
        advertisingId: UUID?,
    ): Boolean {
        // A key that already carries a non-empty value is never written here; only empty or
        // valueless placeholders are filled.
        if (originalUri.getQueryParameter(queryParamKey).isNullOrEmpty().not()) {
            return false
        }

        return when {
            // Without an advertising ID this key falls through to false, and the caller then
            // copies the empty original value.
            queryParamKey == USER_ID_QUERY_PARAMETER && advertisingId != null -> {
                newUriBuilder.appendQueryParameter(USER_ID_QUERY_PARAMETER, advertisingId.toString())
                true
            }
            queryParamKey == DEV_SET_DEVICE_TYPE_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(DEV_SET_DEVICE_TYPE_QUERY_PARAMETER, deviceType)
                true
            }
            queryParamKey == SCREEN_WIDTH_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(SCREEN_WIDTH_QUERY_PARAMETER, screenSizeProvider.screenWidth.toString())
                true
            }
            queryParamKey == SCREEN_HEIGHT_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(SCREEN_HEIGHT_QUERY_PARAMETER, screenSizeProvider.screenHeight.toString())
                true
            }
            queryParamKey == MAKE_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(MAKE_QUERY_PARAMETER, Build.MANUFACTURER)
                true
            }
            queryParamKey == MODEL_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(MODEL_QUERY_PARAMETER, deviceDetection.buildModel)
                true
            }
            queryParamKey == OS_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(OS_QUERY_PARAMETER, "android")
                true
            }
            queryParamKey == OS_VERSION_QUERY_PARAMETER -> {
                newUriBuilder.appendQueryParameter(OS_VERSION_QUERY_PARAMETER, deviceDetection.androidVersion.toString())
                true
            }
            // Must stay before the plain ifa_type branch, which would otherwise also match Fire TV
            // devices.
            queryParamKey == CTV_DEVICE_ID_PARAMETER && deviceDetection.isFireTV() -> {
                newUriBuilder.appendQueryParameter(CTV_DEVICE_ID_PARAMETER, CTV_DEVICE_ID_FIRETV_ID)
                true
            }
            queryParamKey == CTV_DEVICE_ID_PARAMETER -> {
                newUriBuilder.appendQueryParameter(CTV_DEVICE_ID_PARAMETER, CTV_DEVICE_ID_ANDROID_ID)
                true
            }
            else -> false
        }
    }

    // Fills :consent: and :userid: and all the device informations.
    internal fun replaceLiveStreamUrlParameters(uri: Uri, advertisingId: UUID?): Uri {
        // Uses the same clear-and-rebuild approach as appendClientProvidedParameters, so the
        // output holds each key once, in the original order.
        val newUriBuilder = uri.buildUpon().clearQuery()
        val queryParameterNames = uri.queryParameterNames
        val userConfig = userConfigProvider.userConfig
        val playerConfig = playerConfigProvider.getPlayerConfig()

        for (queryParamKey in queryParameterNames) {
            when {
                // The device and ID helper runs first. Consent and opt are not among its keys, so
                // those keys reach the branches below.
                appendConsentQueryParameterIfKeyPresent(queryParamKey, newUriBuilder, uri, advertisingId) -> continue
                // A consent key is replaced by the user's consent whenever that consent is
                // non-blank, even if the URL already had a value. Otherwise the last branch keeps
                // the original value.
                queryParamKey == CONSENT_QUERY_PARAMETER && userConfig.consent.isNullOrBlank().not() -> {
                    newUriBuilder.appendQueryParameter(CONSENT_QUERY_PARAMETER, userConfig.consent)
                }
                // Applies only on TV devices. A missing consent config counts as no opt-in, so the
                // value becomes 'out'. On other devices the last branch copies the original value.
                queryParamKey == OPT_OUT_QUERY_PARAMETER && deviceDetection.isTV() -> {
                    val optIn = playerConfig.consentConfig?.optIn ?: false
                    newUriBuilder.appendQueryParameter(OPT_OUT_QUERY_PARAMETER, if (optIn) "in" else "out")
                }
                else -> newUriBuilder.appendQueryParameter(queryParamKey, uri.getQueryParameter(queryParamKey))
            }
        }
        return newUriBuilder.build()
    }

    /**
     * Works only for livestreams when the remote flag is on. Only Velnodex sources are rewritten;
     * the others are returned as they are.
     */
    suspend fun replaceLiveStreamUrlParameter(
        manifest: Manifest,
        videoConfig: VideoConfig,
    ): Manifest = withContext(ioDispatcher) {
        // Both conditions must hold; otherwise the manifest is returned unchanged.
        if (remoteConfigProvider.getRemoteConfig().ssai.enableQueryParamsReplacement && videoConfig.isLivestream) {
            // The advertising ID is looked up at most once per call and shared by every rewritten
            // source. Without opt-in it stays null, and userid placeholders keep their empty
            // value.
            val advertisingId = if (playerConfigProvider.getPlayerConfig().consentConfig?.optIn == true) {
                advertisingIdUseCase()
            } else {
                null
            }
            manifest.copy(
                sources = manifest.sources.map { source ->
                    if (source.isVelnodex) {
                        // Client parameters are merged before placeholders are filled. A client
                        // value for a placeholder key such as userid therefore makes that key
                        // non-empty, and the helper leaves it as given.
                        source.copy(
                            url = replaceLiveStreamUrlParameters(
                                uri = appendClientProvidedParameters(
                                    uri = Uri.parse(source.url),
                                    videoConfig = videoConfig,
                                ),
                                advertisingId = advertisingId,
                            ).toString(),
                        )
                    } else {
                        source
                    }
                },
            )
        } else {
            manifest
        }
    }

    /**
     * Query keys recognised in the URL, and the values written for them.
     */
    companion object {
        private const val CONSENT_QUERY_PARAMETER = "consent"
        private const val OPT_OUT_QUERY_PARAMETER = "opt"
        private const val USER_ID_QUERY_PARAMETER = "userid"
        private const val DEV_SET_DEVICE_TYPE_QUERY_PARAMETER = "ang_devset"
        private const val SCREEN_WIDTH_QUERY_PARAMETER = "ang_plrw"
        private const val SCREEN_HEIGHT_QUERY_PARAMETER = "ang_plrh"
        private const val MAKE_QUERY_PARAMETER = "make"
        private const val MODEL_QUERY_PARAMETER = "model"
        private const val OS_QUERY_PARAMETER = "os"
        private const val OS_VERSION_QUERY_PARAMETER = "osv"
        private const val CTV_DEVICE_ID_PARAMETER = "ifa_type"

        /**
         * Device-type codes written for ang_devset; deviceType picks one of them.
         */
        private const val DEV_SET_DEVICE_TYPE_PHONE = "24"
        private const val DEV_SET_DEVICE_TYPE_TABLET = "25"
        private const val DEV_SET_DEVICE_TYPE_TV = "26"
        private const val DEV_SET_DEVICE_TYPE_FIRE_TV = "21"

        /**
         * Values written for ifa_type: the Fire TV one on Fire TV devices, the Android one on all
         * others.
         */
        private const val CTV_DEVICE_ID_ANDROID_ID = "aaid"
        private const val CTV_DEVICE_ID_FIRETV_ID = "afai"
    }
}

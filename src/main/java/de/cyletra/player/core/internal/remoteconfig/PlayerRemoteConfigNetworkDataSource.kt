/*
 * Downloads the remote player config over OkHttp on the given dispatcher, IO by default, and
 * parses it with Gson. The URL is built from the environment's base URL, the client identifier, an
 * optional scope and a platform segment chosen by device detection. Every failure except
 * cancellation is logged and becomes null.
 */
package de.cyletra.player.core.internal.remoteconfig

import de.cyletra.player.core.internal.environment.PlayerEnvironmentProvider
import de.cyletra.player.core.internal.util.gson.PlayerCoreInternalGsonWrapper
import de.cyletra.player.core.model.extension.await
import de.cyletra.player.core.model.playerconfig.PlayerClient
import de.cyletra.player.core.model.util.DeviceDetection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

class PlayerRemoteConfigNetworkDataSource(
    private val gsonWrapper: PlayerCoreInternalGsonWrapper,
    private val okHttpClient: OkHttpClient,
    private val deviceDetection: DeviceDetection,
    private val environmentProvider: PlayerEnvironmentProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * configUrl defaults to getUrl(client), which is evaluated on each call unless a URL is passed
     * in.
     */
    suspend fun fetch(
        client: PlayerClient,
        configUrl: String = getUrl(client)
    ): RemoteConfig? = withContext(dispatcher) {
        try {
            Timber.d("Fetching RemoteConfig for %s from %s", client.clientIdentifier, configUrl)
            val request = Request.Builder().url(configUrl).get().build()
            val call = okHttpClient.newCall(request)
            val response = call.await()
            // A missing body becomes null and takes the failure branch.
            val responseBody = response.body?.string()
            when {
                // Only status 200 with a non-blank body is parsed; for example, a 204, or a 200
                // with an empty body, is logged with its code and body and returns null.
                response.code == 200 && !responseBody.isNullOrBlank() -> {
                    Timber.d("RemoteConfig fetched for %s!", client.clientIdentifier)
                    try {
                        // Malformed JSON is caught just below and turns into null.
                        gsonWrapper.gson.fromJson(responseBody, RemoteConfig::class.java)
                    } catch (e: Exception) {
                        Timber.e(e)
                        null
                    }
                }
                else -> {
                    Timber.e(
                        "RemoteConfig fetch failed for ${client.clientIdentifier}!" +
                                "response.code: ${response.code} url: $configUrl body: $responseBody"
                    )
                    null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            Timber.e("RemoteConfig fetch failed for %s!", client.clientIdentifier, t.localizedMessage)
            null
        }
    }

    fun getUrl(client: PlayerClient): String {
        // isMagenta takes precedence over the device type, and the when is exhaustive over
        // DeviceType, so a new type needs its own segment.
        val platform = if (deviceDetection.isMagenta()) "magenta" else when (deviceDetection.type) {
            DeviceDetection.DeviceType.FIRE_TV -> "firetv"
            DeviceDetection.DeviceType.ANDROID_TV -> "androidtv"
            DeviceDetection.DeviceType.MOBILE_DEVICE -> "phone"
            DeviceDetection.DeviceType.UNKNOWN -> "COMMON"
        }
        val platformPath = "/$platform"
        // Without a scope the segment is left out entirely, so no empty path part appears.
        val scopePath = client.scope?.let { "/$it" } ?: ""
        // For example, client id abc with no scope on Fire TV gives the base URL plus
        // config/android/abc/firetv and then the version query.
        val url = environmentProvider.baseUrl("playerconfig")
            .plus("config/android/")
            .plus(client.clientIdentifier)
            .plus(scopePath)
            .plus(platformPath)
            .plus("?version=90.1.3")
        Timber.d("RemoteConfig URL: %s", url)
        return url
    }
}

/*
 * Fetches the player's remote configuration over HTTP and turns it into a RemoteConfig. getUrl
 * builds the address from the base URL, the client identifier, an optional client scope and a
 * device scope. fetch runs the request on the injected dispatcher and passes a non-blank 200 body
 * to parse, which maps the JSON with Gson. Every failure path yields null rather than throwing,
 * except coroutine cancellation.
 */
package de.cyletra.vp2gen.config.model

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson

import de.cyletra.vp2gen.Constants
import de.cyletra.vp2gen.config.RemoteConfig
import de.cyletra.vp2gen.extension.await
import de.cyletra.vp2gen.model.meta.PlayerClient
import de.cyletra.vp2gen.util.DeviceDetection

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import timber.log.Timber

class PlayerRemoteConfigNetworkDataSource(
    private val gson: Gson,
    private val okHttpClient: OkHttpClient,
    private val deviceDetection: DeviceDetection,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    fun getUrl(client: PlayerClient): String {
        val configUrl = Constants.baseUrl("playerconfig", Constants.ENVIRONMENT)
        // The Magenta check comes first, so it wins over any device type reported by detection.
        val configScope = when {
            deviceDetection.isMagenta() -> "magenta"
            else -> when (deviceDetection.type) {
                DeviceDetection.DeviceType.FIRE_TV -> "firetv"
                DeviceDetection.DeviceType.ANDROID_TV -> "androidtv"
                DeviceDetection.DeviceType.MOBILE_DEVICE -> "phone"
                DeviceDetection.DeviceType.UNKNOWN -> "COMMON"
            }
        }.let { "/$it" }
        // A null client scope adds nothing, so for a Fire TV the path ends in
        // config/android/{clientIdentifier}/firetv.
        val remoteConfigScope = client.scope?.let { "/$it" }.orEmpty()
        val remoteConfigUrl = "${configUrl}config/android/${client.clientIdentifier}$remoteConfigScope$configScope?version=86.1.1"
        Timber.d("RemoteConfig URL: %s", remoteConfigUrl)
        return remoteConfigUrl
    }

    /**
     * The default argument is evaluated on each call, so the URL follows current device detection
     * unless a caller supplies one.
     */
    suspend fun fetch(client: PlayerClient, configUrl: String = getUrl(client)): RemoteConfig? = withContext(dispatcher) {
        try {
            Timber.d("Fetching RemoteConfig for %s from %s", client.clientIdentifier, configUrl)
            val request = Request.Builder().url(configUrl).get().build()
            val response = okHttpClient.newCall(request).await()

            // A missing body becomes null here, and the check below then treats it as a failure.
            val responseBody = response.body?.string()

            if (response.code == 200 && !responseBody.isNullOrBlank()) {
                Timber.d("RemoteConfig fetched for %s!", client.clientIdentifier)
                parse(responseBody)
            } else {
                Timber.e("RemoteConfig fetch failed for ${client.clientIdentifier}!response.code: ${response.code} url: $configUrl body: $responseBody")
                null
            }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (thr: Throwable) {
            Timber.e("RemoteConfig fetch failed for %s!", client.clientIdentifier, thr.localizedMessage)
            null
        }
    }

    @VisibleForTesting
    fun parse(json: String): RemoteConfig? {
        return try {
            gson.fromJson(json, RemoteConfig::class.java)
        } catch (ex: Exception) {
            Timber.e(ex)
            null
        }
    }
}

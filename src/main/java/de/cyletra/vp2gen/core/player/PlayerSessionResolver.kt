/*
 * Adds an auth token header, and optionally device id and device name headers, to each data
 * request before it is opened. resolveDataSpec blocks on the session provider for a token; when
 * there is one it refreshes the cached device values through updateDeviceNameAndId and copies them
 * into the headers. updateDeviceNameAndId fills the cache only while the remote config enables
 * device headers and clears it otherwise. The init block fills the cache once in the background,
 * with config-not-ready errors silenced.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource

import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.config.PlayerSessionProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class PlayerSessionResolver(
    private val sessionProvider: PlayerSessionProvider,
    private val remoteConfigProvider: PlayerRemoteConfigController,
    private val deviceDetection: DeviceDetection,
    private val playerPreferences: PlayerPreferences,
    coroutineScope: CoroutineScope,
) : ResolvingDataSource.Resolver {
    /**
     * Cached across requests, where null means the header is left out; the two values are filled
     * lazily and cleared together.
     */
    private var xDeviceId: String? = null
    private var xDeviceName: String? = null

    init {
        coroutineScope.launch { updateDeviceNameAndId(isAppStart = true) }
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        // runBlocking holds the calling thread until the token is read.
        val accessToken = runBlocking { sessionProvider.accessToken() }

        val builder = dataSpec.buildUpon()

        // Works on a copy, so the incoming spec keeps its own headers and only the rebuilt spec
        // carries the extra ones, which replace same-named entries.
        val extendedHeaders = dataSpec.httpRequestHeaders.toMutableMap()

        if (accessToken != null) {
            extendedHeaders["x-auth-token"] = accessToken
            // Device headers are only ever sent alongside a token, so the cache is refreshed only
            // on that path.
            updateDeviceNameAndId()
            xDeviceId?.let { extendedHeaders["x-device-id"] = it }
            xDeviceName?.let { extendedHeaders["x-device-name"] = it }
        }

        builder.setHttpRequestHeaders(extendedHeaders)
        return builder.build()
    }

    internal fun updateDeviceNameAndId(isAppStart: Boolean = false) {
        val remoteConfig = try {
            remoteConfigProvider.currentRemoteConfig
        } catch (error: PlayerConfigNotInitializedException) {
            // At app start the config may not be loaded yet, so the error is logged only on later
            // calls.
            if (!isAppStart) Timber.e(error) // ignore at app start
            null
        }

        // A missing config counts as disabled, which clears both cached values.
        val appendDeviceHeaders = remoteConfig?.drm?.appendDeviceHeaders == true

        if (appendDeviceHeaders) {
            // Once set, a value is kept and not read again until the flag turns off.
            if (xDeviceName == null) {
                xDeviceName = deviceDetection.readableName
            }
            if (xDeviceId == null) {
                xDeviceId = playerPreferences.getFoundationPlayerDeviceUuid()
            }
        } else {
            xDeviceId = null
            xDeviceName = null
        }
    }
}

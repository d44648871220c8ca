/*
 * Builds the Nielsen measurement callback for the player, but only when the caller opted in and
 * the remote configuration holds a license key. Dependencies are injected lazily through the Koin
 * component, and each is resolved only on its first value access. Callers enable the flag with
 * withNielsen before calling build. Build reads the remote config, then either constructs and
 * registers a NielsenHeartbeat wired to the plugin, playlist and controls APIs, or reports a
 * missing key and returns null.
 */
package de.cyletra.player.nielsen

import android.app.Activity
import de.cyletra.player.nielsen.appsdk.NielsenAppSDKBuilder
import de.cyletra.player.nielsen.controller.NielsenController
import de.cyletra.player.nielsen.exception.NielsenRemoteConfigBuildException
import de.cyletra.player.nielsen.interfaces.NielsenCallback
import de.cyletra.player.nielsen.plugin.NielsenHeartbeat
import de.cyletra.player.nielsen.util.PlayerNielsenSUIConnectorFacade
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.PlayerConnectivityStateProvider
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

class PlayerNielsenBuilder(private val activity: Activity) : PlayerCoreContextAwareKoinComponent {
    /**
     * If Nielsen is disabled, build returns before reading any of these lazies, so none of these
     * services is resolved from Koin.
     */
    private val remoteConfigProvider: Lazy<PlayerRemoteConfigProvider> = inject()
    private val playerConfigProvider: Lazy<PlayerConfigProvider> = inject()
    private val errorReportingProvider: Lazy<PlayerErrorReportingProvider> = inject()
    private val videoConfigProvider: Lazy<PlayerVideoConfigProvider> = inject()
    private val connectivityStateProvider: Lazy<PlayerConnectivityStateProvider> = inject()

    private val pluginApi: Lazy<PlayerPluginApi> = inject()
    private val playlistApi: Lazy<PlaylistApi> = inject()
    private val coroutineScope: Lazy<CoroutineScope> = inject()

    /**
     * Starts as false, so build returns null unless withNielsen was called first.
     */
    private var enabled: Boolean = false
    /**
     * Returns this builder for chaining; passing false turns measurement off again after an
     * earlier call.
     */
    fun withNielsen(enable: Boolean = true): PlayerNielsenBuilder = apply {
        enabled = enable
    }

    /**
     * Returns null in two cases, when disabled and when the license key is blank, and only the
     * blank-key case is reported through the error provider.
     */
    suspend fun build(): NielsenCallback? {
        if (!enabled) {
            return null
        }

        val remoteConfig = remoteConfigProvider.value.getRemoteConfig()

        // A key of only spaces counts as missing, because isNotBlank is false for whitespace-only
        // text.
        return if (remoteConfig.nielsen.licenseKey.isNotBlank()) {
            loadNielsen()
        } else {
            errorReportingProvider.value.report(NielsenRemoteConfigBuildException)
            null
        }
    }

    private suspend fun loadNielsen(): NielsenCallback {
        // The remote config is read again through the same provider rather than taken from build's
        // local value.
        val playerRemoteConfigNielsenData = remoteConfigProvider.value.getRemoteConfig().nielsen
        val playerConfig = playerConfigProvider.value.getPlayerConfig()
        // register() is called on the new heartbeat inside apply, so the returned callback is
        // already registered when the caller receives it. Its config data source shares the
        // builder's error, connectivity and remote-config providers.
        return NielsenHeartbeat(
            activity = activity,
            licenseKey = playerRemoteConfigNielsenData.licenseKey,
            nielsenClientId = playerRemoteConfigNielsenData.clientId,
            enableNielsenAdMeasurement = playerRemoteConfigNielsenData.enableNielsenAdMeasurement,
            eventsWithoutVideoConfigLimit = playerRemoteConfigNielsenData.eventsWithoutVideoConfigLimit,
            offer = playerConfig.client.appName,
            contentTypesForService = playerRemoteConfigNielsenData.enabledContentTypesForService,
            pluginApi = pluginApi.value,
            playlistApi = playlistApi.value,
            suiConnectorFacade = PlayerNielsenSUIConnectorFacade(),
            errorReportingProvider = errorReportingProvider.value,
            nielsenConfigNetworkDataSource = PlayerNielsenConfigNetworkDataSource(
                errorReportingProvider.value,
                connectivityStateProvider.value,
                remoteConfigProvider.value
            ),
            videoConfigProvider = videoConfigProvider.value,
            nielsenController = NielsenController(
                appSDKBuilder = NielsenAppSDKBuilder(
                    applicationContext = activity.applicationContext
                )
            ),
            coroutineScope = coroutineScope.value,
            controlsApi = PlayerApi.controls
        ).apply { register() }
    }
}

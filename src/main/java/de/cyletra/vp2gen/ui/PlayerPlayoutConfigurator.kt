/*
 * Configures the player core before playback. An instance collects optional settings through
 * chainable with-methods, and prepare then validates the player config and pushes player, user,
 * session and other settings into injected providers on Dispatchers.IO. Inside prepare, remote
 * config is fetched first, error-reporting data and the session are set concurrently, and then the
 * playlist is prepared. After that, plugin events are reset, and a second concurrent batch applies
 * audio, ad, roll, license, speed, NPAW, live-tracking and device settings. The with-methods must
 * run before prepare, because prepare reads the fields they store.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.environment.PlayerEnvironmentController
import de.cyletra.player.core.internal.error.PlayerErrorReportingController
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.audio.AudioServiceConfig
import de.cyletra.player.core.model.config.PlayerEnvironment
import de.cyletra.player.core.model.config.PlayerSession
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.npaw.PlayerNpawConfig
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.AfterSdDowngrade
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.advertisement.PlayerNonLinearAdAllowedController
import de.cyletra.vp2gen.audio.PlayerAudioServiceConfigProvider
import de.cyletra.vp2gen.config.PlayerSessionProvider
import de.cyletra.vp2gen.config.PlayerStartupMeasurementController
import de.cyletra.vp2gen.config.PlayerUserConfigProvider
import de.cyletra.vp2gen.core.player.PlayerSessionResolver
import de.cyletra.vp2gen.core.player.usecase.PlayerPlayoutPreparePlaylistUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.mediaSession.PlayerMediaSessionCallback
import de.cyletra.vp2gen.npaw.PlayerNpawConfigProvider
import de.cyletra.vp2gen.offline.PlayerOfflineLicenseProvider
import de.cyletra.vp2gen.plugin.PlayerLiveTrackingPlugin
import de.cyletra.vp2gen.speed.PlayerSpeedController
import de.cyletra.vp2gen.util.PlayerExperimentalApi
import de.cyletra.vp2gen.util.mapToUserConfig
import de.gartenia.player.api.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.get
import org.koin.core.component.inject
import timber.log.Timber

class PlayerPlayoutConfigurator : PlayerCoreContextAwareKoinComponent {
    private val sessionProvider: PlayerSessionProvider by inject()
    private val remoteConfigProvider: PlayerRemoteConfigController by inject()
    private val configController: PlayerConfigProvider by inject()
    private val userController: PlayerUserConfigProvider by inject()
    private val audioServiceConfigProvider: PlayerAudioServiceConfigProvider by inject()
    private val errorReportingProvider: PlayerErrorReportingController by inject()
    private val playerCoroutineScope: PlayerCoroutineScope by inject()
    private val pluginEventManager: PluginEventManager by inject()
    private val playerPreferences: PlayerPreferences by inject()
    private val offlineLicenseProvider: PlayerOfflineLicenseProvider by inject()
    private val speedController: PlayerSpeedController by inject()
    private val npawConfigProvider: PlayerNpawConfigProvider by inject()
    private val preparePlaylistUseCase: PlayerPlayoutPreparePlaylistUseCase by inject()
    private val playerNonLinearAdAllowedController: PlayerNonLinearAdAllowedController by inject()
    private val startupMeasurementController: PlayerStartupMeasurementController by inject()
    /**
     * False unless withLiveTracking is called. prepare reads it twice: once when preparing the
     * playlist, and again to decide whether to register the live tracking plugin.
     */
    private var enableLiveTracking = false
    private val playerSessionResolver: PlayerSessionResolver by inject()
    private val environmentController: PlayerEnvironmentController by inject()

    /**
     * These fields stay null until the matching with-method sets them. prepare passes session and
     * audioServiceConfig on even when they are null.
     */
    private var npawConfig: PlayerNpawConfig? = null
    private var session: PlayerSession? = null
    private var afterBuildCallback: (suspend () -> Unit)? = null
    private var audioServiceConfig: AudioServiceConfig? = null

    /**
     * The User is mapped from the session stored at call time, so withSession has to be called
     * before this overload for the session to take part in the mapping.
     */
    suspend fun prepare(
        playerConfig: PlayerConfig,
        playlist: List<@JvmSuppressWildcards VideoConfig>,
        playlistItemIndex: Int = 0
    ) = prepare(
        playerConfig,
        mapToUserConfig(playerConfig, session),
        playlist,
        playlistItemIndex,
    )

    /**
     * All steps run inside one withContext block. The call returns only after both launch batches
     * have been joined and the after-build callback has finished. A child that throws cancels its
     * siblings, and the exception propagates out of prepare.
     */
    @PlayerExperimentalApi
    suspend fun prepare(
        playerConfig: PlayerConfig,
        userConfig: User,
        playlist: List<@JvmSuppressWildcards VideoConfig>,
        playlistItemIndex: Int = 0
    ) = withContext(Dispatchers.IO) {
        Timber.d("Lifecycle :: PlayerPlayoutConfigurator :: build called")
        startupMeasurementController.onPrepare()
        // This throws PlayerConfigIllegalConfigurationException on an invalid client identifier or
        // app name. That happens after onPrepare but before anything is stored in the config
        // provider.
        setPlayerConfig(playerConfig)
        setUserConfig(userConfig)

        remoteConfigProvider.fetchIfNotCachedUpdateOtherwise(playerConfig.client)
        // The outer launch groups the two children so that a single join waits for both. The
        // session is therefore set before the playlist use case runs.
        launch {
            launch { setClientErrorReportingInformation(playerConfig, userConfig) }
            launch { setSession() }
        }.join()
        // The result reports whether an SD downgrade was applied. The AfterSdDowngrade event is
        // fired only after the plugin event manager has been terminated, so the reset cannot come
        // after the event.
        val downGradingWasApplied = preparePlaylistUseCase(
            playlist,
            playlistItemIndex,
            enableLiveTracking,
            session
        )
        resetPluginEventManager()
        if (downGradingWasApplied) {
            pluginEventManager.fireEvent(AfterSdDowngrade)
        }
        // These eight tasks have no ordering among them. join waits for all of them before the
        // finish log and the callback.
        launch {
            launch { audioServiceConfigProvider.setAudioServiceConfig(audioServiceConfig) }
            // Non-linear ads are switched back to allowed on every prepare, whatever an earlier
            // playback set.
            launch { playerNonLinearAdAllowedController.setAllowNonLinearAd(true) }
            launch { playerPreferences.resetRolls() }
            launch { if (playerConfig.isOffline) offlineLicenseProvider.getLicenses() }
            launch { speedController.load() }
            launch { npawConfig?.let { npawConfigProvider.setNpawConfig(it) } }
            launch { if (enableLiveTracking) loadLiveTracking() }
            launch { playerSessionResolver.updateDeviceNameAndId() }
        }.join()
        Timber.d("Lifecycle :: PlayerPlayoutConfigurator :: build finished")
        // The callback runs on the IO dispatcher before onPrepareComplete, so its duration falls
        // inside the startup measurement.
        afterBuildCallback?.invoke()
        startupMeasurementController.onPrepareComplete()
    }

    /**
     * The flag is checked again here, so a call while live tracking is disabled registers nothing.
     * The plugin is registered with the shared player coroutine scope.
     */
    private fun loadLiveTracking() {
        if (enableLiveTracking) {
            PlayerLiveTrackingPlugin.register(playerCoroutineScope)
        }
    }

    private suspend fun resetPluginEventManager() {
        pluginEventManager.terminate()
    }

    private fun setClientErrorReportingInformation(playerConfig: PlayerConfig, userConfig: User) {
        errorReportingProvider.setClientInformation(playerConfig, userConfig)
    }

    private fun setPlayerConfig(playerConfig: PlayerConfig) {
        // Rejects null, empty and whitespace-only values, and also the literal text "null". For
        // example, "  " fails isNullOrBlank and "null" fails the equality check.
        if (playerConfig.client.clientIdentifier.isNullOrBlank() ||
            playerConfig.client.clientIdentifier == "null"
        ) {
            throw PlayerConfigException.PlayerConfigIllegalConfigurationException("PlayerConfig.client.clientIdentifier")
        }

        if (playerConfig.client.appName.isNullOrBlank() ||
            playerConfig.client.appName == "null"
        ) {
            throw PlayerConfigException.PlayerConfigIllegalConfigurationException("PlayerConfig.client.appName")
        }

        configController.setPlayerConfig(playerConfig)
    }

    private suspend fun setSession() {
        sessionProvider.setSession(session)
    }

    private fun setUserConfig(userConfig: User) {
        userController.setUserConfig(userConfig)
    }

    /**
     * Returns the same instance for chaining. Calling it with no argument enables tracking, and
     * passing false turns it back off.
     */
    fun withLiveTracking(enable: Boolean = true): PlayerPlayoutConfigurator {
        enableLiveTracking = enable
        return this
    }

    fun withAfterBuild(callback: suspend () -> Unit): PlayerPlayoutConfigurator {
        afterBuildCallback = callback
        return this
    }

    fun withAudioService(config: AudioServiceConfig): PlayerPlayoutConfigurator {
        audioServiceConfig = config
        return this
    }

    /**
     * Unlike the other with-methods, this applies the environment to the controller immediately
     * instead of storing it until prepare.
     */
    fun withEnvironment(playerEnvironment: PlayerEnvironment): PlayerPlayoutConfigurator {
        environmentController.setEnvironment(playerEnvironment)
        return this
    }

    fun withNpawConfig(npawConfig: PlayerNpawConfig): PlayerPlayoutConfigurator {
        this.npawConfig = npawConfig
        return this
    }

    /**
     * Uses the same blank-or-"null" rule as the client fields. If validation fails, any previously
     * stored session is kept.
     */
    fun withSession(session: PlayerSession): PlayerPlayoutConfigurator {
        if (session.accessToken.isNullOrBlank() || session.accessToken == "null") {
            throw PlayerConfigException.PlayerConfigIllegalConfigurationException("PlayerSession.accessToken")
        }

        this.session = session
        return this
    }

    /**
     * This returns Unit, so it cannot be chained. The media session callback is fetched from Koin
     * on each call. When media-style notifications are disabled, the config is ignored; otherwise
     * it replaces any config set by withAudioService.
     */
    fun withVideoMediaStyleNotification(audioServiceConfig: AudioServiceConfig) {
        if (get<PlayerMediaSessionCallback>().isMediaStyleNotificationEnabled()) {
            this.audioServiceConfig = audioServiceConfig
        }
    }
}

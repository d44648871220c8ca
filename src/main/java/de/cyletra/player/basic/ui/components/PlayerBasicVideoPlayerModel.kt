/*
 * Prepares a player session in the background and exposes its state as flows. onCreate builds the
 * share-button and fullscreen UI configs, configures and prepares playout, then sets up analytics
 * and Nielsen before flagging the model as prepared. Fullscreen state comes from the fullscreen
 * config that onCreate publishes. restoreFromFullscreen detaches the PlayerView on the main
 * dispatcher, hands it back to the caller, and starts a short job that resumes playback if it
 * stopped. onDispose releases tracking, the countdown plugin and that resume job, and errors from
 * launched work go to reportError.
 */
package de.cyletra.player.basic.ui.components

import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.extensions.toImmutableList
import de.cyletra.player.basic.ui.util.createHeartBeatBuilder
import de.cyletra.player.basic.ui.util.releaseHeartbeatPlugins
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.googleAnalytics.GoogleAnalyticsBuilder
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import de.cyletra.player.nielsen.interfaces.NielsenCallback
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.plugin.PlayerNextVideoCountdownPlugin
import de.cyletra.vp2gen.plugin.PlayerPluginApi
import de.cyletra.vp2gen.plugin.base.Plugin
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * Model which holds the player configuration and has the [FullScreenModeChangeListener].
 */
internal class PlayerBasicVideoPlayerModel(
    internal val lifeCycleScope: CoroutineScope,
    private val basicUiConfigController: PlayerBasicUiConfigController,
    private val playerProvider: PlayerProvider,
    private val playerControlsApi: PlayerControlsApi,
    private val coreErrorListener: PlayerCoreErrorListener,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val playoutConfigurator: PlayerPlayoutConfigurator = PlayerPlayoutConfigurator(),
    private val pluginApi: PlayerPluginApi = PlayerApi.plugin,
    private val playerCoroutineScope: PlayerCoroutineScope,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Flow that holds the fullscreen mode configuration.
     * It is null until a fullscreen mode configuration has been set.
     */
    val fullscreenConfigFlow: StateFlow<PlayerBasicUIConfig.WithFullscreenMode?>
        get() = mutableFullscreenConfigFlow.asStateFlow()

    /**
     * Set only in onCreate when allowFullscreen is true; the shown code never sets it back to
     * null.
     */
    private val mutableFullscreenConfigFlow = MutableStateFlow<PlayerBasicUIConfig.WithFullscreenMode?>(null)

    /**
     * Flow that emits true when the player is in fullscreen mode.
     * It is false when the player is not in fullscreen mode.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val isFullscreenFlow: StateFlow<Boolean> by lazy {
        // flatMapLatest follows the current config's own fullscreen flow; while the config is null
        // the empty flow emits nothing, so the value stays at the initial false. Eager sharing
        // starts collecting on lifeCycleScope when the lazy value is first read.
        mutableFullscreenConfigFlow
            .flatMapLatest { config -> config?.isFullscreenFlow ?: flow { } }
            .stateIn(lifeCycleScope, SharingStarted.Eagerly, false)
    }

    /**
     * False while onCreate runs and after onDispose; true only once onCreate's block has run to
     * its end.
     */
    private val preparedFlow = MutableStateFlow(false)

    val isPreparedFlow: StateFlow<Boolean>
        get() = preparedFlow.asStateFlow()

    private var nielsenCallback: NielsenCallback? = null

    private val heartbeatPlugins = mutableListOf<Plugin>()

    /**
     * The latest resume watcher; it is cancelled before a new one starts, so at most one tracked
     * job watches playback.
     */
    private var resumePlayoutJob: Job? = null

    /**
     * Kept so onDispose can remove the plugin through pluginApi.
     */
    private var nextVideoCountdownPlugin: PlayerNextVideoCountdownPlugin? = null

    init {
        // Logs through the String.not operator below.
        !"init"
    }

    /**
     * Lets a bare `!"text"` stand for a debug log line.
     */
    @Suppress("NOTHING_TO_INLINE")
    private inline operator fun String.not() = logMessage(this)

    /**
     * The hex hash code tells instances apart in logs; breadcrumbs below use the same prefix.
     */
    private fun logMessage(message: String) =
        Timber.d("PlayerBasicVideoPlayerModel(${Integer.toHexString(hashCode())}): $message")

    private fun leaveBreadcrumb(message: String) =
        errorReportingProvider.leaveBreadcrumb("PlayerBasicVideoPlayerModel(${Integer.toHexString(hashCode())}): $message")

    /**
     * Called when the player is started.
     * @param playerConfig - the configuration of the player.
     * @param playoutConfig - the configuration that controls the presentation behaviour of the
     * player.
     */
    fun onCreate(
        playoutConfig: PlayerPlayoutConfig,
        playerConfig: PlayerConfig,
        playlist: List<VideoConfig>,
        allowFullscreen: Boolean,
        isShareButtonVisible: Boolean,
        startFullscreen: () -> Unit,
        onShareButtonClicked: () -> Unit,
        mayRestoreFromFullscreen: () -> Unit,
        nielsenBuilder: PlayerNielsenBuilder?,
        onFullscreenModeChanged: (Boolean) -> Unit,
        nextVideoCountdownCallback: suspend () -> List<VideoConfig>,
    ) {

        // Runs on the IO dispatcher; if any step throws, reportError gets it and preparedFlow
        // stays false because the final assignment is never reached.
        lifeCycleScope.launchTryCatch(dispatcher = ioDispatcher, onError = ::reportError) {
            leaveBreadcrumb("onCreate started")
            // Reset first so a repeated onCreate shows not-prepared until it finishes.
            preparedFlow.value = false

            // The share button config goes in before the fullscreen one; with both flags true the
            // saved list holds two configs in that order.
            mutableListOf<PlayerBasicUIConfig>().apply {
                if (isShareButtonVisible) {
                    add(
                        PlayerBasicUIConfig.WithShareButton(
                            ShareButtonHandler(this@PlayerBasicVideoPlayerModel, onShareButtonClicked),
                        ),
                    )
                }
                if (allowFullscreen) {
                    val configWithFullscreenMode = PlayerBasicUIConfig.WithFullscreenMode(
                        playoutConfig.isForceLandscape,
                        FullScreenModeChangeListener(
                            onFullscreenModeChanged,
                            startFullscreen,
                            mayRestoreFromFullscreen,
                        ),
                    )
                    add(configWithFullscreenMode)
                    // Also published so isFullscreenFlow and restoreFromFullscreen can reach this
                    // config and its player view.
                    mutableFullscreenConfigFlow.value = configWithFullscreenMode
                }
            }.toImmutableList()
                .let { basicUiConfigController.setSavedConfigs(it) }

            with(playoutConfigurator) {
                withEnvironment(playoutConfig.environment)
                // Optional parts of the playout config are applied only when they are non-null.
                playoutConfig.npawConfig?.let { withNpawConfig(it) }
                playoutConfig.session?.let { withSession(it) }
                withLiveTracking(playoutConfig.isLiveTrackingEnabled)
                playoutConfig.audioServiceConfig?.let { withAudioService(it) }
                // Registered before prepare; the heartbeat plugins gathered here are the list that
                // onDispose releases, and the countdown plugin is stored for removal there too.
                withAfterBuild {
                    heartbeatPlugins.addAll(
                        createHeartBeatBuilder(
                            playoutConfig.heartbeatStrategy,
                            playoutConfig.eventStrategy,
                        ),
                    )

                    PlayerNextVideoCountdownPlugin(nextVideoCountdownCallback).apply {
                        register()
                        nextVideoCountdownPlugin = this
                    }
                }
                // Starts playout of the playlist at the configured item index.
                prepare(
                    playerConfig,
                    playlist,
                    playoutConfig.playlistItemIndex,
                )
            }
            // The built result is not kept.
            playoutConfig.firebaseAnalytics?.let { GoogleAnalyticsBuilder(it).build() }
            // Stays null when no builder is passed or the chain yields null, and onDispose then
            // skips the Nielsen call.
            with(nielsenBuilder?.withNielsen(playoutConfig.isNielsenEnabled)?.build()) {
                nielsenCallback = this
            }
            preparedFlow.value = true
            leaveBreadcrumb("onCreate ended")
        }
    }

    /**
     * Launched on playerCoroutineScope, so the report is not cancelled along with lifeCycleScope.
     */
    fun reportError(throwable: Throwable) {
        playerCoroutineScope.launch {
            errorReportingProvider.report(throwable)
        }
    }

    /**
     * This is called when the player exits fullscreen mode.
     */
    fun restoreFromFullscreen(isInitialized: Boolean, setExoplayerView: (PlayerView) -> Unit) {
        lifeCycleScope.launchTryCatch(dispatcher = ioDispatcher, onError = ::reportError) {
            !"restoreFromFullscreen::isInitialized=$isInitialized"
            // Null when fullscreen was never allowed or the config has no current view; the steps
            // below then skip the view.
            val playerView = fullscreenConfigFlow.value?.playerViewFlow?.value
            leaveBreadcrumb("restoreFromFullscreen started $playerView")

            try {
                // Android refuses to add a view that still has a parent, so the view is detached
                // on the main dispatcher before setExoplayerView gets it.
                playerView?.let { view ->
                    (view.parent as? ViewGroup)?.let { viewGroup ->
                        withContext(mainDispatcher) {
                            viewGroup.removeView(view)
                        }
                    }
                }
            } catch (error: Exception) {
                // Reported but not rethrown, so the view is still handed over and the resume check
                // still runs.
                errorReportingProvider.report(error, "PlayerView could not be removed from its parent view")
            }

            playerView?.let { setExoplayerView(it) }

            // Stops a watcher left from an earlier call before starting a new one.
            resumePlayoutJob?.cancel("Restart resumePlayoutJob")
            lifeCycleScope.launchTryCatch(dispatcher = ioDispatcher) {
                !"resumePlayout::isInitialized=$isInitialized Checking playback state and resume playback"
                // Nothing to resume without a player.
                if (!playerProvider.hasPlayer()) return@launchTryCatch
                // Only playback that was running when fullscreen was left, with isInitialized
                // true, is watched.
                if (!playerControlsApi.isPlaying() || !isInitialized) return@launchTryCatch

                // Resume playback once and stop collecting afterwards. A stop that leaving
                // fullscreen causes shows in the content state within the window below; a later
                // stop is the user's pause or the end of the video, which is left as it is.
                withTimeoutOrNull(2.seconds) {
                    // Each state that is still playing is skipped; the first stopped state inside
                    // the two-second window triggers play.
                    playerControlsApi.getContentStateFlow().collect { state ->
                        if (state.isPlaying) return@collect

                        try {
                            // If play is cancelled, the warning is logged and this state is
                            // dropped.
                            playerControlsApi.play()
                        } catch (e: CancellationException) {
                            Timber.w(e, "checkPlaybackAfterEnterFullscreen has already been cancelled.")
                            return@collect
                        }

                        try {
                            // Cancels the watch, and with it this launched coroutine. The collect
                            // above ends after one resume, or at the end of the window.
                            cancel()
                        } catch (e: CancellationException) {
                            Timber.w(e, "checkPlaybackAfterEnterFullscreen has already been cancelled.")
                        }
                    }
                }
            }.also {
                // Stored so the next restoreFromFullscreen or onDispose can cancel it.
                resumePlayoutJob = it
            }
            leaveBreadcrumb("restoreFromFullscreen ended")
        }
    }

    /**
     * Tears down what onCreate and restoreFromFullscreen set up.
     */
    fun onDispose() {
        !"onDispose"
        // Notifies Nielsen, then drops the reference so a second dispose makes no call.
        nielsenCallback?.onActivityDestroyed()
        nielsenCallback = null
        // Releases the heartbeat plugins gathered in onCreate's after-build step.
        releaseHeartbeatPlugins(heartbeatPlugins, playerCoroutineScope)
        nextVideoCountdownPlugin?.let { plugin ->
            playerCoroutineScope.launchTryCatch {
                pluginApi.remove(plugin)
                nextVideoCountdownPlugin = null
            }
        }
        // Observers see the model as no longer prepared.
        preparedFlow.value = false
        // Stops a resume watcher that may still be waiting for a stopped state.
        resumePlayoutJob?.cancel("onDispose")
    }
}

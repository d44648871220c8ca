/*
 * Hosts a video player inside a fragment: it creates a PlayerView, publishes it through the
 * exoPlayerView state flow, and draws it beneath PlayerBasicUI in a ComposeView. Configs passed to
 * setPlayerUIConfigs before onCreate are stored under a per-instance UUID, which is kept in the
 * saved instance state and given to both view models and to the fullscreen activity. When a config
 * supports fullscreen mode, onCreate collects its fullscreen flag and moves the one PlayerView
 * between this fragment and that config. onStart hands the ad progress provider to the ad view
 * model and opens the URLs it emits.
 */
package de.cyletra.player.basic.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ui.PlayerView
import com.google.common.collect.ImmutableList
import de.cyletra.player.basic.ui.components.PlayerBasicUI
import de.cyletra.player.basic.ui.config.BasicPlayerUIConfigStorage
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.di.PlayerBasicUIContextAwareKoinComponent
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.fullscreen.PlayerBasicUIFullscreenVideoPlayerActivity
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIViewModel
import de.cyletra.vp2gen.plugin.MediaSessionPlugin
import de.cyletra.vp2gen.ui.PlayerCoreFragment
import de.cyletra.vp2gen.ui.compose.PlayerComposeWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.compose.KoinContext
import org.koin.core.Koin
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.UUID

/**
 * The PlayerBasicUIFragment can be attached to any parent view and renders the PlayerBasicUI
 * with the control-views, the optional MediaSessionPlugin and PlayerBasicUIConfigs.
 *
 * To customise the fragment, it's recommended to create an inherited class from the PlayerBasicUIFragment and
 * to modify the customisable components of the fragment.
 */
open class PlayerBasicUIFragment : PlayerCoreFragment(), PlayerBasicUIContextAwareKoinComponent {

    /**
     * Key for storing and looking up this fragment's configs. It is assigned in onCreate, and the
     * view models read it lazily, so they must not be accessed before onCreate.
     */
    private lateinit var playerUiConfigUUID: UUID
    /**
     * Holds configs only until onCreate copies them into playerUiConfig storage; null means
     * setPlayerUIConfigs was not called.
     */
    private var playerUiConfigs: List<PlayerBasicUIConfig>? = null

    private var mediaSessionPlugin: MediaSessionPlugin? = null
    /**
     * Kept so onStart can cancel the previous collector before starting a new one.
     */
    private var openUrlJob: Job? = null

    internal val playerUiConfig: BasicPlayerUIConfigStorage by inject()
    private val configController: PlayerBasicUiConfigController by inject()

    /**
     * Null means the view has been handed to fullscreen or the fragment is destroyed; the Compose
     * content then draws no player.
     */
    internal val exoPlayerView = MutableStateFlow<PlayerView?>(null)
    internal val viewModel: PlayerBasicUIViewModel by viewModel { parametersOf(playerUiConfigUUID) }
    private val adViewModel: PlayerBasicUIAdViewModel by viewModel { parametersOf(playerUiConfigUUID) }

    /**
     * Both supertypes supply getKoin, so this picks the player UI's Koin component explicitly.
     */
    override fun getKoin(): Koin = super<PlayerBasicUIContextAwareKoinComponent>.getKoin()

    /**
     * Reverses startFullscreen. It takes the view back from the fullscreen config, detaches it
     * from its current parent, republishes it here, and clears the config's reference so the view
     * is not held in two places.
     */
    private suspend fun restoreFromFullscreen(withFullscreenUIConfig: PlayerBasicUIConfig.WithFullscreenMode) {

        // if a view is already set, remove it from it's parent
        val maybeExistingVideoView = withFullscreenUIConfig.playerViewFlow.value
        try {
            (maybeExistingVideoView?.parent as? ViewGroup)?.removeView(maybeExistingVideoView)
        } catch (error: Exception) {
            // A failed detach is only logged; the view is still republished.
            Timber.w(error, "PlayerView could not be removed from its parent view")
        }

        // re-enable PlayerView in normal UI
        maybeExistingVideoView?.let { view: PlayerView ->
            publishPlayerView(view)
        }
        withFullscreenUIConfig.setPlayerView(null)
    }

    /**
     * The view is handed to the config before it is detached and before the activity starts, so
     * the fullscreen activity can reach it through the UUID extra.
     */
    private suspend fun startFullscreen(withFullscreenUIConfig: PlayerBasicUIConfig.WithFullscreenMode) {

        // if a view is already set, remove it from it's parent
        exoPlayerView.value?.let { videoView ->
            withFullscreenUIConfig.setPlayerView(videoView)

            // throws if the view has no parent
            (videoView.parent as ViewGroup).removeView(videoView)
        }

        val intent = Intent(context, PlayerBasicUIFullscreenVideoPlayerActivity::class.java)
        // The UUID goes in as a Serializable extra, while onSaveInstanceState stores it as a
        // string.
        intent.putExtra(
            "INTENT_EXTRA_PLAYER_UI_CONFIG_UUID",
            playerUiConfigUUID,
        )
        startActivity(intent)

        // Clearing the flow removes PlayerComposeWrapper from this fragment's composition while
        // fullscreen owns the view.
        publishPlayerView(null)
    }

    /**
     * Save the given player view (or null) in StateFlow, in a coroutine scope
     */
    internal fun publishPlayerView(view: PlayerView?) {
        coroutineScope.launch {
            exoPlayerView.emit(view)
        }
    }

    /**
     * Leaves a breadcrumb tagged with this instance's hex hash code, for example
     * "PlayerBasicUIFragment[1a2b3c]::onStart started", so several fragments can be told apart. If
     * that call throws, the message goes to Timber as an error instead.
     */
    fun log(message: String) {
        try {
            val strHashCode = Integer.toHexString(hashCode())
            errorReportingProvider.leaveBreadcrumb("PlayerBasicUIFragment[$strHashCode]::$message")
        } catch (e: Throwable) {
            Timber.e(e, message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        log("onCreate started")
        super.onCreate(savedInstanceState)

        // On first creation there is no saved state, so a fresh UUID is generated. After
        // recreation, the stored string restores the same key.
        val playerUiConfigUuidStr = savedInstanceState?.getString(EXTRA_PLAYER_UI_CONFIG_UUID)
        // This is only a warning; with neither a restored key nor pending configs, the fragment
        // continues with an empty config list.
        if (playerUiConfigUuidStr.isNullOrEmpty() && playerUiConfigs.isNullOrEmpty()) {
            Timber.w(
                "No PlayerBasicUIConfigs are attached to this fragment. " +
                    "If you want to attach a config, you need to call `PlayerBasicUIFragment.setPlayerUIConfigs` before the fragment is attached.",
            )
        }
        playerUiConfigUUID = if (playerUiConfigUuidStr == null) {
            UUID.randomUUID()
        } else {
            UUID.fromString(playerUiConfigUuidStr)
        }

        // Stored before the coroutine below reads it back, so configs set before onCreate are the
        // ones used.
        playerUiConfigs?.let { playerUiConfig.set(playerUiConfigUUID, it) }

        lifecycleScope.launch {

            // Reads from storage rather than the field, so configs stored under a restored UUID
            // are looked up even when the field is null.
            val playerUiConfigs = playerUiConfig.get(playerUiConfigUUID)?.second
            // PlayerBasicUI reads its configs from the config controller.
            configController.setSavedConfigs(ImmutableList.copyOf(playerUiConfigs.orEmpty()))
            configController.setActiveInstance(playerUiConfigUUID)
            // Only the first config implementing WithFullscreenMode is used; any others are
            // ignored.
            val withFullscreenMode =
                (playerUiConfigs?.find { it is PlayerBasicUIConfig.WithFullscreenMode }) as? PlayerBasicUIConfig.WithFullscreenMode

            // in case we do not have fullscreen mode for this UIState, we're not listening
            // and leave early
            if (withFullscreenMode == null) {
                return@launch
            }

            // Collects for as long as lifecycleScope lives; each emission moves the view into or
            // out of fullscreen.
            withFullscreenMode.isFullscreenFlow.collect { isFullscreen ->
                if (isFullscreen) {
                    startFullscreen(withFullscreenMode)
                } else {
                    restoreFromFullscreen(withFullscreenMode)
                }
            }
        }

        log("onCreate ended")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        log("onCreateView started")

        // A new PlayerView is built on every view creation. Its built-in controller is off because
        // the Compose PlayerBasicUI draws the controls.
        val playerView = PlayerView(requireContext())
        playerView.useController =
            false
        super.playerView = playerView
        publishPlayerView(playerView)

        // we enable the MediaSession implicitly here
        initMediaSession(true)

        // If the view is recreated, the previous plugin is unregistered in a launched coroutine
        // before a new one replaces it.
        mediaSessionPlugin?.let { previous -> coroutineScope.launch { previous.unregister() } }
        mediaSessionPlugin = MediaSessionPlugin().apply {
            // enable MediaPlayer-controls in CC lockscreen
            isEnabledForLiveStreams = true
            register()
        }

        val basicPlayerView = ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle rather than to the
            // fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val playerViewState = exoPlayerView.collectAsStateWithLifecycle()

                // PlayerBasicUI resolves its view models from the player UI's Koin.
                KoinContext(PlayerBasicUIKoinContext.koin) {
                    BasicUITheme {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .statusBarsPadding(),
                            contentAlignment = Alignment.Center,
                        ) {
                            playerViewState.value?.let {
                                // We will only show controls, when the playerView is given back to the controls
                                PlayerComposeWrapper(playerView = it)
                            }

                            // Declared after the wrapper, so within the Box it is drawn on top of
                            // the video.
                            PlayerBasicUI()
                        }
                    }
                }
            }
        }

        log("onCreateView ended")
        return basicPlayerView
    }

    override fun onDestroy() {
        log("onDestroy started")
        super.onDestroy()
        // Clears the core fragment's reference right away. The flow reset and the plugin
        // unregister run later, in a launched coroutine.
        super.playerView = null
        coroutineScope.launch {
            exoPlayerView.emit(null)
            mediaSessionPlugin?.unregister()
        }
        log("onDestroy ended")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored as a string so that onCreate can parse it back with UUID.fromString.
        outState.putString(EXTRA_PLAYER_UI_CONFIG_UUID, playerUiConfigUUID.toString())
    }

    override fun onStart() {
        log("onStart started")
        super.onStart()

        // hands the current ad progress provider to the ad view model
        lifecycleScope.launch {
            // Runs on every start, so the ad view model receives the provider each time the
            // fragment becomes visible.
            adViewModel.afterPlayerViewCreated(getAdProgressProvider())
        }

        // onStart can run many times; cancelling first leaves a single collector, so each URL
        // opens once.
        openUrlJob?.cancel()
        openUrlJob = lifecycleScope.launch {
            adViewModel.openURLFlow.collect { url ->
                withContext(Dispatchers.Main) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).also {
                            // Each emitted value is turned into a string and opened with an
                            // ACTION_VIEW intent on the main thread.
                            it.data = Uri.parse(url.toString())
                        },
                    )
                }
            }
        }

        log("onStart ended")
    }

    /**
     * Must be called before onCreate. Later calls only change the field, which onCreate has
     * already read.
     */
    fun setPlayerUIConfigs(playerBasicUIConfigs: List<PlayerBasicUIConfig>) {
        playerUiConfigs = playerBasicUIConfigs
    }

    companion object {

        /**
         * Bundle key for the config UUID kept across recreation.
         */
        private const val EXTRA_PLAYER_UI_CONFIG_UUID = "EXTRA_PLAYER_UI_CONFIG_UUID"
    }
}

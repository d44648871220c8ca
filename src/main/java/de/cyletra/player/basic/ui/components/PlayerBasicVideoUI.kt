/*
 * Renders a video player for a Compose host, switching between a poster and a live ExoPlayer
 * PlayerView. The public entry runs inside a dedicated Koin context and gives the instance a
 * random UUID. The content layer uses a visibility flow from PlayerBasicVideoContentModel to
 * choose between a clickable poster and the player layer. The player layer drives the view through
 * host lifecycle events: ON_CREATE prepares the playout in the player model, ON_START creates the
 * PlayerView, and an effect keyed on that view waits for preparation and then calls
 * initializePlayer. These steps share remembered MutableStates for the view, its readiness, the
 * playback state and a saved Bundle; ON_STOP writes the playWhenReady flag into that Bundle, and
 * the next initialization reads it back.
 */
package de.cyletra.player.basic.ui.components

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.components.content.video.PlayerBasicUIVideoPoster
import de.cyletra.player.basic.ui.components.partials.PlayerBasicUILoadingIndicator
import de.cyletra.player.basic.ui.data.PlayerPlayoutConfig
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.viewmodels.PlayerBasicUIAdViewModel
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.nielsen.PlayerNielsenBuilder
import de.cyletra.vp2gen.extension.adProgressProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.ui.PlayerComposeVideoCoreGlue
import de.cyletra.vp2gen.ui.compose.PlayerComposeWrapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.compose.KoinContext
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.util.UUID

/**
 * The main entry point of the player for Basic UI implementation.
 *
 * @param [modifier] The modifier to be applied to the player.
 * @param [playerConfig] The config of the player to be used.
 * @param [playlist] The list of the video configs to be played.
 * @param [playoutConfig] The playout config to be used.
 * @param [posterImage] The poster image to be shown while the player is not ready.
 * @param [playWhenReady] The flag to start the video as soon as it's loaded.
 * @param [onFullscreen] The callback for fullscreen state changes.
 * @param [onViewReady] The callback invoked with the context once the view is ready.
 * @param [onError] Invoked on the IO dispatcher when the player view cannot be initialized.
 * @param [onEvent] Suspending callback used by the poster action.
 * @param [playlistProvider] The optional provider of further playlist items.
 */
@Composable
@Suppress("LongMethod", "LongParameterList")
fun PlayerBasicVideoUI(
    modifier: Modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
    playerConfig: PlayerConfig,
    playlist: List<VideoConfig>,
    playoutConfig: PlayerPlayoutConfig,
    posterImage: PosterImage? = null,
    playWhenReady: Boolean = true,
    onFullscreen: ((isFullscreen: Boolean, context: Context) -> Unit)? = null,
    onViewReady: ((context: Context) -> Unit)? = null,
    onError: (() -> Unit)? = null,
    onEvent: (suspend () -> Unit)? = null,
    playlistProvider: (suspend () -> List<VideoConfig>)? = { emptyList() }
) {
    // Composables inside this block resolve koinInject and koinViewModel against
    // PlayerBasicUIKoinContext.koin, so the player's dependencies come from that container.
    KoinContext(PlayerBasicUIKoinContext.koin) {
        // Identifies this player instance for as long as it stays in the composition
        val instanceId = remember { UUID.randomUUID() }

        // The remembered UUID goes both to the content model and, as a hex hash, into the player
        // layer's log tag and glue.
        PlayerBasicVideoContentUI(
            instanceId = instanceId,
            modifier = modifier,
            playerConfig = playerConfig,
            playlist = playlist,
            playoutConfig = playoutConfig,
            posterImage = posterImage,
            playWhenReady = playWhenReady,
            onFullscreen = onFullscreen,
            onViewReady = onViewReady,
            onError = onError,
            onEvent = onEvent,
            playlistProvider = playlistProvider
        )
    }
}

/**
 * Shows the poster and a loading indicator until initializePlayer marks the view ready, and then
 * shows the PlayerView with the basic UI. Lifecycle events create the view and prepare the
 * playout, and disposal detaches the player from the view.
 */
@Suppress("LongMethod", "LongParameterList", "ComplexMethod")
@Composable
internal fun PlayerBasicVideoUIPlayer(
    modifier: Modifier = Modifier,
    activeInstanceHash: String,
    playerConfig: PlayerConfig,
    playlist: List<VideoConfig>,
    playoutConfig: PlayerPlayoutConfig,
    lifecycleScope: CoroutineScope,
    hasViewReadyCallback: Boolean,
    isLivestream: Boolean,
    posterImage: PosterImage?,
    durationMs: Long?,
    startAtMs: Long?,
    playWhenReady: Boolean,
    onFullscreen: ((Boolean, Context) -> Unit)? = null,
    onViewReady: ((context: Context) -> Unit)? = null,
    onError: (() -> Unit)? = null,
    playlistProvider: (suspend () -> List<VideoConfig>)? = { emptyList() }
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = LocalActivity.current
    val coreErrorListener = koinInject<PlayerCoreErrorListener>()

    // Only initializePlayer sets this to true, and only the ON_DESTROY handler of the
    // readiness-gated observer resets it. It also gates the ON_STOP save and the ON_RESUME
    // callback.
    val isViewReady = remember { mutableStateOf(false) }
    // Holds the string returned by glue.onViewCreated; in this code it is read only for debug
    // logging.
    val playbackState = remember { mutableStateOf<String?>(null) }

    val adViewModel = koinViewModel<PlayerBasicUIAdViewModel>(parameters = { parametersOf() })
    val playerView = remember { mutableStateOf<PlayerView?>(null) }
    // A Bundle is Parcelable, so rememberSaveable keeps it across activity recreation. A recreated
    // player then resumes with the play or pause choice saved at the last ON_STOP.
    val pendingPlayerViewSavedState = rememberSaveable { mutableStateOf<Bundle?>(null) }
    // This is computed once on first composition and is not updated if onViewReady later switches
    // between null and non-null.
    val isViewReadyCallbackSet = remember { mutableStateOf(onViewReady != null) }

    // This is looked up on every recomposition, not remembered; it is used only to launch the
    // onError callback.
    val playerScope = PlayerBasicUIKoinContext.koin.get<PlayerCoroutineScope>()

    val model = remember {
        // The model is created once per composition slot with the lifecycleScope handed down from
        // the content layer.
        PlayerBasicUIKoinContext.koin.get<PlayerBasicVideoPlayerModel> { parametersOf(lifecycleScope) }
    }

    val glue: PlayerComposeVideoCoreGlue =
        remember {
            // The glue receives model.isFullscreenFlow, so it observes the same fullscreen state
            // that the model exposes.
            PlayerComposeVideoCoreGlue(
                activeInstanceHash,
                context,
                lifecycleOwner.lifecycleScope,
                coreErrorListener,
                model.isFullscreenFlow
            )
        }
    // Observe fullscreen
    val fullscreenConfigState = model.fullscreenConfigFlow.collectAsStateWithLifecycle()
    // The ON_CREATE log reads the delegated value at event time, while startFullscreen receives
    // the State itself so it sees later values.
    val fullscreenConfig by fullscreenConfigState

    // Keeps the view state while the player is shown
    if (isViewReady.value) {
        // This observer exists only while the view is ready, so a stop or destroy before readiness
        // saves nothing here.
        ComposableLifecycle { _, event ->
            when (event) {
                Lifecycle.Event.ON_STOP -> {
                    logDebug(activeInstanceHash, playerView, "ON_STOP playbackState=${playbackState.value}")
                    pendingPlayerViewSavedState.value = Bundle().apply {
                        // The flag falls back to true when either the view or its player is
                        // missing.
                        putBoolean(PlayerComposeVideoCoreGlue.BUNDLE_IS_PLAY_WHEN_READY, playerView.value?.player?.playWhenReady ?: true)
                    }
                }

                Lifecycle.Event.ON_DESTROY -> {
                    // Clearing the view changes the effect key below to 0, and that effect returns
                    // without initializing anything.
                    playerView.value = null
                    isViewReady.value = false
                }

                else -> Unit
            }
        }
    }

    // Prepares the playout and creates the player view along the host lifecycle
    var preparationJob: Job? = null
    // This handler runs for every instance, ready or not, and acts on ON_CREATE, ON_START,
    // ON_RESUME and ON_DESTROY.
    ComposableLifecycle { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                logDebug(activeInstanceHash, playerView, "ON_CREATE fullscreenConfig=$fullscreenConfig")
                // The job is kept so that ON_DESTROY can cancel a preparation that is still
                // running.
                preparationJob = lifecycleOwner.lifecycleScope.launch {
                    model.onCreate(
                        playoutConfig = playoutConfig,
                        playerConfig = playerConfig,
                        playlist = playlist,
                        // Fullscreen is offered when the host listens for it.
                        allowFullscreen = onFullscreen != null,
                        isShareButtonVisible = false,
                        startFullscreen = {
                            lifecycleOwner.lifecycleScope.launch {
                                // Both the view captured at call time and its State holder are
                                // passed on.
                                startFullscreen(playerView.value, context, activeInstanceHash, playerView, fullscreenConfigState)
                            }
                        },
                        onShareButtonClicked = {},
                        mayRestoreFromFullscreen = {
                            model.restoreFromFullscreen(isViewReady.value) { playerView.value = it }
                        },
                        nielsenBuilder = activity?.let { PlayerNielsenBuilder(it) },
                        onFullscreenModeChanged = { onFullscreen?.invoke(it, context) },
                        nextVideoCountdownCallback = { playlistProvider?.invoke() ?: emptyList() },
                    )
                }
            }

            Lifecycle.Event.ON_START -> {
                // The view is created only when none exists, so an ON_START after ON_STOP reuses
                // it. A new view changes the LaunchedEffect key and starts initialization.
                if (playerView.value == null) {
                    playerView.value = PlayerView(context)
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // Because this check runs on every resume, the callback fires each time the host
                // resumes with a ready view, not just once.
                if (isViewReady.value && isViewReadyCallbackSet.value) {
                    onViewReady?.invoke(context)
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                preparationJob?.cancel()
                preparationJob = null
                // The host is told that fullscreen ended, so it can leave any fullscreen layout
                // when the lifecycle ends.
                onFullscreen?.invoke(false, context)
            }

            else -> Unit
        }
    }

    // The Unit key runs this effect once; onDispose runs when the player layer leaves composition,
    // for example when the visibility flow turns false.
    DisposableEffect(Unit) {
        onDispose {
            logDebug(activeInstanceHash, playerView, "onDispose playbackState=${playbackState.value}")
            // The player is detached from the view before the view reference is dropped.
            playerView.value?.player = null
            playerView.value = null
        }
    }

    // Remembering the job lets each new effect key cancel an initialization still waiting from the
    // previous key.
    var playerRestoreActionJob: Job? by remember { mutableStateOf(null) }
    // The hashCode of the playerView changes whenever the view is created or removed
    val keyView = playerView.value
    // For example, ON_START creates a view whose hash is 12345, so the key changes from 0 to 12345
    // and the effect restarts; setting the view to null returns the key to 0.
    LaunchedEffect(keyView?.hashCode() ?: 0) {
        // The view of this effect's key: one launched before the view existed returns, even when
        // ON_START has created the view by the time it runs (the next key's effect wires that up).
        val view = keyView ?: return@LaunchedEffect
        // Cancelling here ensures that only one initializePlayer call at a time tries to wire a
        // view.
        playerRestoreActionJob?.cancel()
        playerRestoreActionJob = launch {
            initializePlayer(
                model = model,
                glue = glue,
                activity = activity,
                adViewModel = adViewModel,
                playerScope = playerScope,
                activeInstanceHash = activeInstanceHash,
                playerViewState = playerView,
                playbackState = playbackState,
                isViewReady = isViewReady,
                onError = onError,
                playWhenReady = playWhenReady,
                playerView = view,
                savedInstanceState = pendingPlayerViewSavedState.value
            )
        }
    }

    // The black background fills letterboxing around both the poster and the player.
    Box(
        modifier = modifier
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        if (isViewReady.value) {
            // The wrapper appears only when a view exists, while PlayerBasicUI is composed
            // whenever the instance is ready.
            playerView.value?.let { PlayerComposeWrapper(it) }
            PlayerBasicUI(false)
        } else {
            // This poster ignores clicks while it waits for readiness. It uses the first playlist
            // item's position and duration and hides the playback speed for livestreams.
            PlayerBasicUIVideoPoster(
                modifier = Modifier.fillMaxSize(),
                onPosterClick = {},
                hidePlaybackSpeed = isLivestream,
                image = posterImage,
                positionMs = startAtMs,
                durationMs = durationMs,
            )
            PlayerBasicUILoadingIndicator()
        }
    }

    val configuration = LocalConfiguration.current
    // This flag is remembered, so it stays false for every later configuration change of this
    // instance.
    var isFirstLoading by remember { mutableStateOf(true) }

    // The first run only marks the initial composition, later runs forward configuration changes
    LaunchedEffect(configuration) {
        // For example, the first composition with configuration A only clears the flag; a rotation
        // to configuration B restarts the effect and forwards the change to the glue.
        if (isFirstLoading) {
            isFirstLoading = false
        } else {
            glue.onConfigurationChanged()
        }
    }
}

/**
 * Holds the per-instance content model and derives poster data from the first playlist item. It
 * shows the player layer while the model reports visibility, and otherwise shows a poster whose
 * click asks the model to play.
 */
@Suppress("LongParameterList", "MagicNumber", "LongMethod")
@Composable
internal fun PlayerBasicVideoContentUI(
    instanceId: UUID,
    modifier: Modifier,
    playerConfig: PlayerConfig,
    playlist: List<VideoConfig>,
    playoutConfig: PlayerPlayoutConfig,
    posterImage: PosterImage?,
    playWhenReady: Boolean,
    onFullscreen: ((Boolean, Context) -> Unit)?,
    onViewReady: ((Context) -> Unit)?,
    onError: (() -> Unit)?,
    onEvent: (suspend () -> Unit)?,
    playlistProvider: (suspend () -> List<VideoConfig>)?
) {
    val lifecycleScope = LocalLifecycleOwner.current.lifecycleScope
    // The model is remembered without keys, so it keeps the instanceId and lifecycleScope of the
    // first composition.
    val glueModel: PlayerBasicVideoContentModel = remember {
        PlayerBasicUIKoinContext.koin.get<PlayerBasicVideoContentModel> {
            parametersOf(instanceId, lifecycleScope)
        }
    }

    val videoVisibility by glueModel.isPlayerVisibleFlow().collectAsStateWithLifecycle()

    // The value is recomputed whenever the playlist changes, and it is null for an empty playlist
    // or a first item without duration metadata.
    val durationMs = remember(playlist) {
        mutableStateOf(
            playlist.firstOrNull()?.meta?.duration
        )
    }

    val startAtMs = remember(playlist) {
        mutableStateOf(
            playlist.firstOrNull()?.timestamps?.startAtTime
        )
    }
    // The value is recreated only when the onViewReady reference changes.
    val hasViewReadyCallback = remember(onViewReady) {
        mutableStateOf(
            onViewReady != null
        )
    }
    // Comparing with true maps a null result, such as from an empty playlist, to false.
    val isLivestream = remember(playlist) {
        mutableStateOf(
            playlist.firstOrNull()?.isLivestream == true
        )
    }

    if (videoVisibility) {
        // Integer.toHexString renders the UUID hash as unsigned hex, so a hash of 255 becomes "ff"
        // and -1 becomes "ffffffff".
        val instanceIdHashCode = remember(instanceId) { Integer.toHexString(instanceId.hashCode()) }
        PlayerBasicVideoUIPlayer(
            modifier = modifier,
            activeInstanceHash = instanceIdHashCode,
            playerConfig = playerConfig,
            playlist = playlist,
            playoutConfig = playoutConfig,
            lifecycleScope = lifecycleScope,
            hasViewReadyCallback = hasViewReadyCallback.value,
            isLivestream = isLivestream.value,
            posterImage = posterImage,
            durationMs = durationMs.value,
            startAtMs = startAtMs.value,
            playWhenReady = playWhenReady,
            onFullscreen = onFullscreen,
            onViewReady = onViewReady,
            onError = onError,
            playlistProvider = playlistProvider
        )
    } else {
        PlayerBasicUIVideoPoster(
            modifier = modifier,
            onPosterClick = {
                lifecycleScope.launch { onEvent?.invoke() }
                glueModel.onPlayClick()
            },
            hidePlaybackSpeed = isLivestream.value,
            image = posterImage,
            positionMs = startAtMs.value,
            durationMs = durationMs.value,
        )
    }

    // The effect re-runs, and tells the model again, whenever a different playerConfig is passed.
    LaunchedEffect(
        playerConfig
    ) {
        glueModel.onPlayerIsVisible(playerConfig)
    }

    DisposableEffect(
        Unit
    ) {
        // The content model is notified once when this instance leaves composition.
        onDispose {
            glueModel.onDispose()
        }
    }
}

/**
 * Suspends until the model reports a prepared playout, then hands the view to the glue and marks
 * it ready. It connects the ad view model to the player's ad progress and sets the initial
 * playWhenReady. Failures go to onError on the IO dispatcher when a handler is given and are
 * thrown otherwise.
 */
@Suppress("LongParameterList", "LongMethod")
private suspend fun initializePlayer(
    model: PlayerBasicVideoPlayerModel,
    glue: PlayerComposeVideoCoreGlue,
    activity: Activity?,
    adViewModel: PlayerBasicUIAdViewModel,
    playerScope: PlayerCoroutineScope,
    activeInstanceHash: String,
    playerViewState: MutableState<PlayerView?>,
    playbackState: MutableState<String?>,
    isViewReady: MutableState<Boolean>,
    onError: (() -> Unit)?,
    playWhenReady: Boolean,
    playerView: PlayerView,
    savedInstanceState: Bundle?
) {
    // Wait until the playout is prepared
    model.isPreparedFlow
        .filter { it }
        .firstOrNull() ?: return

    // The message reports the prepared flag's current value at the time of logging.
    logDebug(
        activeInstanceHash,
        playerViewState,
        "LaunchedEffect playout is prepared isPreparedFlow=${model.isPreparedFlow.value})"
    )

    try {
        // Readiness and the shared view state are set only after onViewCreated returns, so if it
        // throws, the poster stays visible.
        playbackState.value = glue.onViewCreated(
            playerView,
            savedInstanceState,
            activity = activity
        )
        isViewReady.value = true
        playerViewState.value = playerView

        // If the view's player is not a ForwardingPlayer, the cast throws, and the general
        // Exception handler below handles it.
        val player = playerView.player as ForwardingPlayer
        adViewModel.afterPlayerViewCreated(player.adProgressProvider)

        // Without a saved bundle, playback follows the playWhenReady flag passed by the host.
        glue.setInitialPlayWhenReady(
            player,
            savedInstanceState?.getBoolean(PlayerComposeVideoCoreGlue.BUNDLE_IS_PLAY_WHEN_READY) ?: playWhenReady
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled initialization, for example on a new effect
        // key, is not reported through onError.
        throw e
    } catch (e: Exception) {
        // A host without onError gets the failure thrown, as before.
        if (onError == null) throw e
        // The callback runs in playerScope rather than in the effect's scope, so it can still run
        // after the effect is cancelled.
        playerScope.launchTryCatch(Dispatchers.IO) {
            onError.invoke()
        }
    }
}

/**
 * Tags every message with the instance hash and the current view's hash, which is null before the
 * view exists, so logs from several players can be told apart.
 */
internal fun logDebug(activeInstanceHash: String, playerView: MutableState<PlayerView?>, message: String) {
    Timber.d("PlayerBasicVideoUIPlayer($activeInstanceHash|${playerView.value?.hashCode()})::$message")
}

/*
 * Gathers the player's content state, live flag, control visibility and core errors into
 * StateFlows for the basic UI, and turns UI actions into player control calls. The combine in
 * contentTypeFlow feeds isPlayingFlow and isBufferingFlow as a side effect, and those two flows
 * together with uiVisibilityFlow drive playerUiStateFlow. hideControlsJob holds the pending
 * auto-hide timer; showControls and both menu openers cancel it before changing visibility. Core
 * errors are kept in a StateFlow that reportCoreError sets and that onPlayerStopped, onReload and
 * onCleared reset to null. onCleared also clears the saved UI configs unless this instance belongs
 * to fullscreen.
 */
package de.cyletra.player.basic.ui.viewmodels

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.ui.PlayerView
import de.cyletra.player.basic.ui.config.PlayerBasicUIConfig
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.data.SubtitleDropdownItem
import de.cyletra.player.basic.ui.data.UiVisibilityState
import de.cyletra.player.basic.ui.exception.PlayerMissingBasicUIFullscreenConfigException
import de.cyletra.player.basic.ui.extensions.guardedViewModelScope
import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase
import de.cyletra.player.basic.ui.usecase.PlayerBasicUiStateFlowUseCase
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.PlayerInformationApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.error.PlayerCoreError
import de.cyletra.vp2gen.error.PlayerCoreErrorProvider
import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * This is the ViewModel of the basic player UI.
 * It keeps the data needed by the Composables of the basic UI in one place.
 */
class PlayerBasicUIViewModel internal constructor(
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val basicUiConfigController: PlayerBasicUiConfigController,
    private val playerCoroutineScope: PlayerCoroutineScope,
    private val uiStateFlowUseCase: PlayerBasicUiStateFlowUseCase,
    private val fullScreenPlayerViewFlowUseCase: PlayerBasicUIConfigFullScreenPlayerViewFlowUseCase,
    private val coreErrorApi: PlayerCoreErrorProvider = PlayerApi.coreError,
    private val controlsApi: PlayerControlsApi = PlayerApi.controls,
    private val informationApi: PlayerInformationApi = PlayerApi.information,
    private val fromFullscreen: Boolean = false,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel(), PlayerActions {

    private fun log(message: String) {
        Timber.d("PlayerBasicUIViewModel(${hashCode()})::$message")
    }

    /**
     * Pending auto-hide coroutine started by showControls; cancelling it keeps an open menu from
     * being replaced by UiHidden when the timer expires.
     */
    private var hideControlsJob: Job? = null

    private val uiVisibilityFlow = MutableStateFlow<UiVisibilityState>(UiVisibilityState.UiVisible)
    private val isPlayingFlow = MutableStateFlow(false)
    /**
     * Starts as true, so the UI state counts as buffering until contentTypeFlow has a collector
     * and pushes the first real value.
     */
    private val isBufferingFlow = MutableStateFlow(true)

    /**
     * Lazy, so the use case runs only on first access of fullscreenModePlayerViewFlow; the view
     * stays null until that flow emits.
     */
    private val fullscreenModePlayerViewLazy = lazy {
        fullScreenPlayerViewFlowUseCase().stateIn(guardedViewModelScope, SharingStarted.Lazily, null)
    }

    val fullscreenModePlayerViewFlow: StateFlow<PlayerView?>
        get() = fullscreenModePlayerViewLazy.value

    /**
     * Cold flow: each collect or firstOrNull subscribes to the content state again, and
     * distinctUntilChanged passes only changes of the ad flag.
     */
    private val adPlayingFlow =
        controlsApi.getContentStateFlow()
            .map { playerContentState -> playerContentState.isAdPlaying }
            .distinctUntilChanged()
            .flowOn(ioDispatcher)

    init {
        log("PlayerBasicUIViewModel(${hashCode()})::init")
        launchLogError {
            // When an ad ends, or when the first state shows no ad, controls become visible with
            // the auto-hide timeout.
            adPlayingFlow.collect { adPlaying -> if (!adPlaying) showControls(true) }
        }
    }

    /**
     * Declared before the second init block, because property initializers and init blocks run in
     * source order and the listener must exist before it is registered.
     */
    private val coreErrorListener = PlayerCoreErrorForwarder(viewModel = this)
    private val mutablePlayerCoreErrorFlow = MutableStateFlow<PlayerCoreError?>(null)
    private val playerCoreErrorStateFlow = mutablePlayerCoreErrorFlow.asStateFlow()
    val playerCoreErrorFlow: StateFlow<PlayerCoreError?>
        get() = playerCoreErrorStateFlow

    init {
        coreErrorApi.registerPlayerCoreErrorListener(coreErrorListener)
    }

    /**
     * The error is stored first so the UI can show it, and playback is then stopped.
     */
    internal suspend fun reportCoreError(error: PlayerCoreError) {
        mutablePlayerCoreErrorFlow.emit(error)
        controlsApi.stop()
    }

    fun onPlayerStopped() {
        mutablePlayerCoreErrorFlow.value = null
    }

    /**
     * Stays null until it has a subscriber and both sources have emitted; only then are
     * isPlayingFlow and isBufferingFlow updated, so playerUiStateFlow depends on this flow being
     * collected.
     */
    internal val contentTypeFlow =
        combine(
            controlsApi.getContentStateFlow(),
            uiStateFlowUseCase
                .isLiveFlow()
                .distinctUntilChanged(),
        ) { playerContentState, isLive ->
            launchLogError {
                isPlayingFlow.emit(playerContentState.isPlaying)
                isBufferingFlow.emit(playerContentState.isBuffering)
            }

            // For example, isLive false with contentPositionMs 65_400 gives Video with
            // currentPositionInSec 65; isLive true drops the timestamps and gives Live.
            when (isLive) {
                true -> {
                    PlayerBasicContentType.Live
                }
                false -> {
                    PlayerBasicContentType.Video(playerContentState.toBasicTimestamp())
                }
            }
        }
            .stateIn(
                scope = guardedViewModelScope,
                started = SharingStarted.Lazily,
                initialValue = null,
            )

    private val playerUiStateLazy = lazy {
        // Created on first access and shared lazily; until the use case emits, subscribers see a
        // default PlayerBasicUiState.
        uiStateFlowUseCase(isBufferingFlow, isPlayingFlow, uiVisibilityFlow)
            .stateIn(
                scope = guardedViewModelScope,
                started = SharingStarted.Lazily,
                initialValue = PlayerBasicUiState(),
            )
    }

    internal val playerUiStateFlow: StateFlow<PlayerBasicUiState>
        get() = playerUiStateLazy.value

    /*
     * PlayerActions implementation below
     */

    override fun hideControls() {
        // Leaves hideControlsJob running; if the timer fires it only emits UiHidden again.
        launchLogError { uiVisibilityFlow.emit(UiVisibilityState.UiHidden) }
    }

    override fun hideSubtitleMenu() {
        launchLogError { showControls(withTimeout = true) }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun onCleared() {
        super.onCleared()
        log("onCleared")

        // Clears only when this instance was not opened from fullscreen and fullscreen is not
        // active; with no fullscreen config, isFullscreen is null and the configs are cleared.
        val config = basicUiConfigController.fullscreenConfig
        val isFullscreen = config?.isFullscreenFlow?.value
        if (!fromFullscreen && isFullscreen != true) {
            // Runs on playerCoroutineScope because viewModelScope is already cancelled once the
            // ViewModel is cleared.
            playerCoroutineScope.launchTryCatch(ioDispatcher) {
                log("Clearing clearing playerUi config! isFullScreen=$isFullscreen")
                basicUiConfigController.clearSavedConfigs()
            }
        } else {
            log(
                "ViewModel is attached to fullscreen activity; not clearing playerUi config!" +
                    "fromFullscreen=$fromFullscreen isFullScreen=$isFullscreen",
            )
        }
        // Matches the registration in init, so the provider no longer calls back into this
        // ViewModel after it is cleared.
        coreErrorListener?.let {
            coreErrorApi.unregisterPlayerCoreErrorListener(it)
        }
        mutablePlayerCoreErrorFlow.value = null
    }

    override fun onFullscreenButtonClicked(isFullScreen: Boolean) {
        log("onFullscreenButtonClicked $isFullScreen")
        launchLogError {
            // A missing fullscreen config throws inside the launched coroutine, so no fullscreen
            // change happens.
            val config = basicUiConfigController.fullscreenConfig
                ?: throw PlayerMissingBasicUIFullscreenConfigException()
            // Cases: argument true and already fullscreen exits; not fullscreen enters whatever
            // the argument is; fullscreen with argument false calls setFullscreen(false).
            when {
                isFullScreen && config.isFullscreenFlow.value -> {
                    log("exit fullscreen")
                    config.exitFullscreen()
                }
                !config.isFullscreenFlow.value -> {
                    log("enter fullscreen")
                    config.enterFullscreen()
                }
                else -> config.setFullscreen(isFullScreen)
            }
        }
    }

    override fun onPlayPauseClicked() {
        launchLogError {
            // ignore input while an ad is playing
            if (adPlayingFlow.firstOrNull() == true) return@launchLogError

            if (controlsApi.isPlaying()) {
                // don't reset the position when pausing
                controlsApi.pause()
            } else {
                val currentConfig = videoConfigProvider.getCurrentPlaylistItem()
                // For livestreams, playback is moved to position 0 before play is called.
                val areControlsEmpty = currentConfig?.videoConfig?.isLivestream == true
                // show live from start instead of current live position when starting playback.
                if (areControlsEmpty) {
                    controlsApi.seekTo(0L)
                }
                controlsApi.play()
            }
        }
    }

    override fun onPlaybackSpeedDropDownClosed() {
        launchLogError { showControls(withTimeout = true) }
    }

    override fun onPlaybackSpeedDropDownOpened() {
        launchLogError {
            // Stops a pending auto-hide so the speed menu stays open until it is closed or a speed
            // is picked.
            hideControlsJob?.cancel()
            uiVisibilityFlow.emit(UiVisibilityState.PlaybackSpeedMenuVisible)
        }
    }

    override fun onPlaybackSpeedSelected() {
        launchLogError { showControls(withTimeout = true) }
    }

    override fun onReload() {
        launchLogError {
            controlsApi.restartPlayback()
            // The error is cleared only after restartPlayback returns, so a throwing restart
            // leaves the error shown.
            mutablePlayerCoreErrorFlow.emit(null)
        }
    }

    override fun onSeek(seekAction: SeekAction) {
        launchLogError {
            // Steps of 10 s, in milliseconds: Forward at 25_000 gives 35_000; Rewind at 4_000
            // gives -6_000, which is passed on as is; ToPosition 90 gives 90_000.
            val seekPositionMs = when (seekAction) {
                is SeekAction.Forward -> controlsApi.currentPosition() + 10_000L
                is SeekAction.Rewind -> controlsApi.currentPosition() - 10_000L
                is SeekAction.ToPosition -> seekAction.positionInSec * 1000L
            }

            controlsApi.seekTo(seekPositionMs)
        }
    }

    override fun onShareButtonClicked(context: Context) {
        log("onShareButtonClicked")
        // Uses the first saved config that has a share button; nothing happens if there is none or
        // its onClick is null.
        viewModelScope.launchTryCatch(ioDispatcher) {
            basicUiConfigController.savedConfigsFlow.value
                .filterIsInstance<PlayerBasicUIConfig.WithShareButton>()
                .firstOrNull()
                ?.onClick
                ?.onShareButtonClicked(context)
        }
    }

    override fun onSubtitleSelected(subtitleDropdownItem: SubtitleDropdownItem) {
        launchLogError {
            // Any item without a player language clears the preferred subtitle by passing null.
            if (subtitleDropdownItem is SubtitleDropdownItem.WithPlayerLanguage) {
                informationApi.setPreferredSubtitle(subtitleDropdownItem.playerLanguage)
            } else {
                informationApi.setPreferredSubtitle(null)
            }
        }
    }

    override fun showControls(withTimeout: Boolean) {
        launchLogError {
            hideControlsJob?.cancel()
            uiVisibilityFlow.emit(UiVisibilityState.UiVisible)

            // Whether to auto-hide depends on the first content state emitted, not on
            // controlsApi.isPlaying().
            val playerContentState = controlsApi.getContentStateFlow().firstOrNull()
            val isPlaying = playerContentState?.isPlaying == true

            // Auto-hide is scheduled only while playing and when a timeout is requested, so paused
            // playback keeps the controls visible.
            if (isPlaying && withTimeout) {
                hideControlsJob = launchLogError {
                    delay(3000L)
                    // Playback is checked again after 3 s, so pausing during the wait keeps the
                    // controls visible.
                    if (controlsApi.isPlaying()) uiVisibilityFlow.emit(UiVisibilityState.UiHidden)
                }
            }
        }
    }

    override fun showSubtitleMenu() {
        launchLogError {
            // Cancels the auto-hide so the subtitle menu is not replaced by UiHidden.
            hideControlsJob?.cancel()
            uiVisibilityFlow.emit(UiVisibilityState.SubtitleMenuVisible)
        }
    }

    /**
     * Integer division truncates milliseconds to whole seconds, negative results become 0 and null
     * becomes 0: 59_999 ms gives 59 and -2_500 ms gives 0.
     */
    private fun PlayerContentState.toBasicTimestamp(): PlayerBasicTimestamps =
        PlayerBasicTimestamps(
            currentPositionInSec =
                contentPositionMs
                    ?.let { (it / 1000).coerceAtLeast(0) }
                    ?: 0L,
            totalDurationInSec =
                contentDurationMs
                    ?.let { (it / 1000).coerceAtLeast(0) }
                    ?: 0L,
        )
}

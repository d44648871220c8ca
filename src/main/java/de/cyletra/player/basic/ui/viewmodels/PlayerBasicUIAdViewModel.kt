/*
 * Turns the ad progress provider handed over by the player view into a single StateFlow of ad
 * overlay state, and handles the overlay's button actions. stateFlow waits on
 * adProgressProviderFlow, so it holds only its initial value until afterPlayerViewCreated stores a
 * non-null provider. The click handlers write into the shared paused and loading flows, and those
 * flows feed back into the combined state. Advisor URLs go out through a channel that the UI reads
 * via openURLFlow. Each new collection of stateFlow also starts a job that clears the paused flag
 * once content starts playing.
 */
package de.cyletra.player.basic.ui.viewmodels

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.components.ad.model.PlayerBasicUiAdState
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdControlBarStateFlowUseCase
import de.cyletra.player.basic.ui.components.ad.usecase.PlayerBasicUIAdProgressUseCase
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions
import de.cyletra.player.basic.ui.exception.PlayerMissingBasicUIFullscreenConfigException
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigIsInFullScreenFlowUseCase
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber
import java.net.URL

@Stable
class PlayerBasicUIAdViewModel internal constructor(
    private val controls: PlayerControlsApi,
    private val basicUiConfigProvider: PlayerBasicUiConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val controlBarStateFlowUseCase: PlayerBasicUIAdControlBarStateFlowUseCase,
    private val adProgressUseCase: PlayerBasicUIAdProgressUseCase,
    private val inFullScreenFlowUseCase: PlayerBasicUIConfigIsInFullScreenFlowUseCase
) : ViewModel(), PlayerUILinearAdActions {

    /**
     * Holds the content-state watcher started in onStart. It is cancelled before a replacement is
     * launched and again in onCleared, so at most one watcher runs at a time.
     */
    private var pausedStateJob: Job? = null

    /**
     * Rendezvous channel: send suspends until a collector of openURLFlow takes the URL.
     */
    private val openUrlChannel: Channel<URL> = Channel()
    /**
     * Becomes isToAdvisorButtonEnabled, so false disables the button while a click is being
     * handled.
     */
    private val loadingState = MutableStateFlow(true)
    /**
     * Written by the play/pause handler and by the content-state watcher.
     */
    private val _pausedStateFlow = MutableStateFlow(false)

    @VisibleForTesting
    internal val pausedStateFlow: StateFlow<Boolean>
        get() = _pausedStateFlow.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val stateFlow: StateFlow<PlayerBasicUiAdState> by lazy {
        // Null providers are skipped, and flatMapLatest drops the combine for the previous
        // provider whenever a new one is set.
        adProgressProviderFlow.mapNotNull { it }.flatMapLatest { adProgressProvider ->

            Timber.d("PlayerBasicUIAdViewModel(${hashCode()}).stateFlow initialisation adProgressProvider=${adProgressProviderFlow.value.hashCode()}")

            // combine emits only after all five sources have emitted once. The advisor button is
            // visible only while the progress state is non-null.
            combine(
                adProgressUseCase.invoke(adProgressProvider.adStateFlow),
                controlBarStateFlowUseCase.invoke(adProgressProvider.adStateFlow),
                _pausedStateFlow,
                loadingState,
                inFullScreenFlowUseCase()
            ) { progressState, controlBarState, paused, loading, isInFullScreen ->
                PlayerBasicUiAdState(
                    adProgressState = progressState,
                    adControlBarState = controlBarState,
                    isPaused = paused,
                    isToAdvisorButtonVisible = progressState != null,
                    isToAdvisorButtonEnabled = loading,
                    isFullscreen = isInFullScreen
                )
            }
        }.onStart {

            // With WhileSubscribed this runs each time the first subscriber arrives after a period
            // with none.
            Timber.d("PlayerBasicUIAdViewModel(${this@PlayerBasicUIAdViewModel.hashCode()}).onSubscription")

            // Resets the paused state whenever content playback starts.
            pausedStateJob?.cancel("pausedStateJob restart.")
            pausedStateJob = viewModelScope.launchTryCatch {
                controls.getContentStateFlow().map { contentState ->
                    contentState.isPlaying
                }.distinctUntilChanged().collect {
                    // Only a change to playing clears the flag; a change to not playing leaves it
                    // as it is.
                    if (it) {
                        _pausedStateFlow.value = false
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), PlayerBasicUiAdState.initial)
    }

    /**
     * Starts null, is set by afterPlayerViewCreated and is reset to null in onCleared.
     */
    private val adProgressProviderFlow = MutableStateFlow<PlayerAdProgressProvider?>(null)

    fun afterPlayerViewCreated(progressProvider: PlayerAdProgressProvider?) {

        Timber.d("PlayerBasicUIAdViewModel(${hashCode()})::afterPlayerViewCreated progressProvider=${progressProvider.hashCode()}")

        // A null provider is reported instead of stored, so stateFlow keeps its initial value.
        if (progressProvider != null) {

            adProgressProviderFlow.value = progressProvider

        } else {

            errorReportingProvider.report(PlayerBasicUIAdViewModelMissingAdProgressProviderException())
        }
    }

    /**
     * receiveAsFlow hands each URL to only one collector, even when several collect it.
     */
    val openURLFlow: Flow<URL>
        get() = openUrlChannel.receiveAsFlow()

    public override fun onCleared() {
        super.onCleared()
        Timber.d("PlayerBasicUIAdViewModel::onCleared")
        adProgressProviderFlow.value = null
        pausedStateJob?.cancel("PlayerBasicUIAdViewModel::onCleared")
        pausedStateJob = null
    }

    /**
     * Disables the advisor button, pauses content if it is playing, sends the advisor URL and then
     * enables the button again.
     */
    override fun onToAdvisorButtonClicked() = viewModelScope.launchTryCatch {

        loadingState.value = false

        if (controls.getContentStateFlow().value.isPlaying) {
            // With the paused flag false, as during normal playback, this calls pause and sets the
            // flag to true. It runs in its own coroutine and is not awaited.
            onPlayPauseClicked(_pausedStateFlow.value)
        }
        // A missing provider or a null URL is reported instead. loadingState stays false while
        // send waits for a collector.
        adProgressProviderFlow.value?.getAdvisorURL()?.let {
            openUrlChannel.send(it)
        } ?: errorReportingProvider.report(
            PlayerBasicUIAdViewModelMissingAdProgressProviderException()
        )

        loadingState.value = true
    }

    /**
     * isPaused is the state before the click: true resumes playback and clears the flag, false
     * pauses and sets it.
     */
    override fun onPlayPauseClicked(isPaused: Boolean): Job =
        viewModelScope.launchTryCatch {

            if (isPaused) {
                controls.play()
                _pausedStateFlow.value = false
            } else {
                controls.pause()
                _pausedStateFlow.value = true
            }
        }

    override fun onFullscreenButtonClicked(): Job = viewModelScope.launchTryCatch {

        // Fails without a fullscreen config. Otherwise the current value of isFullscreenFlow
        // decides which way to toggle.
        val fullscreenProvider = basicUiConfigProvider.fullscreenConfig
            ?: throw PlayerMissingBasicUIFullscreenConfigException()

        val isFullscreen = fullscreenProvider.isFullscreenFlow.value

        if (isFullscreen) {
            fullscreenProvider.exitFullscreen()
        } else {
            fullscreenProvider.enterFullscreen()
        }
    }

    class PlayerBasicUIAdViewModelMissingAdProgressProviderException :
        IllegalStateException(
            "adProgressProvider is null. " +
                    "This should not happen. " +
                    "The adProgressProvider has to be set after the player view is initialised. " +
                    "Take advantage of (exoView.player as ForwardingPlayer).adProgressProvider " +
                    "in order to get the adProgressProvider."
        )
}

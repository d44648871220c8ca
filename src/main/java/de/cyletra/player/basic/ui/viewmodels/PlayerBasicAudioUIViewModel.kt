/*
 * Turns the player's content state into second-based position, duration and playing flows for an
 * audio UI, and sends seek and play/pause commands to the controls API. All three derived flows
 * read the same content-state flow, run upstream work on the given dispatcher, and are shared
 * lazily in viewModelScope. Each control method launches its own job through launchLogError.
 */
package de.cyletra.player.basic.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.extensions.launchLogError
import de.cyletra.player.basic.ui.extensions.nullIfNegative
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PlayerBasicAudioUIViewModel(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    controlApi: PlayerControlsApi = PlayerApi.controls,
    initialDuration: StateFlow<Long> = MutableStateFlow(0L), // Optional duration in seconds
    initialStartAtTime: StateFlow<Long> = MutableStateFlow(0L), // Optional start time in seconds
) : ViewModel() {
    private val controls: PlayerControlsApi = controlApi

    private val contentState: StateFlow<PlayerContentState> = controls.getContentStateFlow()

    /**
     * Milliseconds become whole seconds by integer division, so 12345 ms gives 12. With no
     * reported position it falls back to the start-time flow, or 0 when nullIfNegative yields
     * null. The stateIn seed uses the same fallback, so subscribers see the start time before the
     * first emission arrives.
     */
    private val positionSeconds: StateFlow<Long> =
        contentState
            .combine(initialStartAtTime) { state, initialStart ->
                state.currentPositionMs?.let { positionMs ->
                    positionMs / 1000
                } ?: initialStart.nullIfNegative() ?: 0L
            }
            .flowOn(dispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                initialStartAtTime.value.nullIfNegative() ?: 0L
            )

    /**
     * Duration follows the same rules as position: reported milliseconds divided by 1000 first,
     * then the supplied initial duration, then 0.
     */
    private val durationSeconds: StateFlow<Long> =
        contentState.combine(initialDuration) { state, initialDuration ->
            state.contentDurationMs?.let { durationMs ->
                durationMs / 1000
            } ?: initialDuration.nullIfNegative() ?: 0L
        }.flowOn(dispatcher).stateIn(
            viewModelScope,
            SharingStarted.Lazily,
            initialDuration.value.nullIfNegative() ?: 0L
        )

    /**
     * Reads false until the content state first reaches a subscriber, because Lazily starts the
     * upstream only on first collection.
     */
    private val playingState: StateFlow<Boolean> =
        contentState
            .map { state ->
                state.isPlaying
            }
            .flowOn(dispatcher)
            .stateIn(viewModelScope, SharingStarted.Lazily, false)

    val currentPositionInSecondsFlow: StateFlow<Long>
        get() = positionSeconds

    val totalDurationInSecondsFlow: StateFlow<Long>
        get() =
            durationSeconds

    val isPlayingFlow: StateFlow<Boolean>
        get() = playingState

    //  Playback controls
    fun onSeek(currentPositionSeconds: Long): Job =
        launchLogError {
            // The UI works in seconds and seekTo takes milliseconds, so 30 becomes 30000.
            controls.seekTo(currentPositionSeconds * 1000)
        }

    fun onSeekBackward(): Job =
        launchLogError {
            val currentPosition = controls.currentPosition()
            // Steps back 10 seconds without clamping here, so a position of 4000 ms passes -6000
            // to seekTo.
            val newPosition = currentPosition - 10000L
            controls.seekTo(newPosition)
        }

    fun onSeekForward(): Job =
        launchLogError {
            val currentPosition = controls.currentPosition()
            // Steps 10 seconds forward from the position the player reports at call time.
            val newPosition = currentPosition + 10000L
            controls.seekTo(newPosition)
        }

    fun togglePlayPause(): Job =
        launchLogError {
            // Asks the controls for the live playing state instead of reading isPlayingFlow, which
            // may lag behind.
            if (controls.isPlaying()) controls.pause() else controls.play()
        }
}

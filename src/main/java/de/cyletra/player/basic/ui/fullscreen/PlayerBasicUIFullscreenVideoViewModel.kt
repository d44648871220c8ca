/*
 * Ties the fullscreen activity's lifecycle to playback. onCreate marks the config as fullscreen
 * and, if content is playing, waits for the first non-playing state to call play once. onStop
 * unregisters receivers and, on a separate scope, pauses a playing player and records whether to
 * resume. onStart registers receivers, waits for that stop job, then resumes if the flag says so.
 * onExistFullScreen makes a later stop leave playback and the flag alone.
 */
package de.cyletra.player.basic.ui.fullscreen

import android.content.BroadcastReceiver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigProvider
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.basic.ui.fullscreen.model.usecase.PlayerBasicUIConfigFullScreenConfigFlowUseCase
import de.cyletra.player.core.internal.coroutines.PlayerCoroutineScope
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.core.player.PlayerProvider
import de.cyletra.vp2gen.ui.model.usecase.PlayerRegisterReceiverUseCase
import de.cyletra.vp2gen.ui.model.usecase.PlayerUnRegisterReceiverUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * This is a view model for the fullscreen video activity handling some lifecycle events like onCreate/onStart/onStop.
 */
class PlayerBasicUIFullscreenVideoViewModel internal constructor(
    isInitialPlayOnStart: Boolean,
    private val playerBasicUiConfigProvider: PlayerBasicUiConfigProvider,
    private val fullScreenConfigFlowUseCase: PlayerBasicUIConfigFullScreenConfigFlowUseCase,
    private val registerReceiverUseCase: PlayerRegisterReceiverUseCase,
    private val unRegisterReceiverUseCase: PlayerUnRegisterReceiverUseCase,
    private val playerCoroutineScope: PlayerCoroutineScope,
    private val playerProvider: PlayerProvider,
    private val playerControlsApi: PlayerControlsApi,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel() {
    /**
     * Set by onStart's coroutine and passed back to the unregister use case in onStop; stays null
     * until the first registration completes.
     */
    private var registeredReceivers: List<BroadcastReceiver>? = null
    @Volatile
    private var resumeOnStart: Boolean = isInitialPlayOnStart
    @Volatile
    private var fullscreenEnabled: Boolean = true
    /**
     * Kept so onStart can join it and read resumeOnStart only after onStop's decision is written.
     */
    private var stopJob: Job? = null

    /**
     * Switches to the exit fullscreen flow of the latest fullscreen config, or to a flow without values if there is none.
     */
    private val exitFullscreenFlowLazy: Lazy<Flow<Boolean>> = lazy {
        // Built on first access of exitFullscreenFlow; flatMapLatest drops the previous config's
        // flow whenever a new config is emitted, and a null config yields an empty flow.
        fullScreenConfigFlowUseCase.invoke()
            .flatMapLatest { fullscreenConfig -> fullscreenConfig?.exitFullscreenFlow ?: flow { } }
    }

    /**
     * Listen to exit fullscreen events
     */
    val exitFullscreenFlow: Flow<Boolean> by exitFullscreenFlowLazy

    private suspend fun isPlayerPlaying(): Boolean {
        // With no player, playback counts as stopped, so onStop sets resumeOnStart to false.
        val player = playerProvider.playerOrNull ?: return false
        // Every player access in this class goes through mainDispatcher.
        return withContext(mainDispatcher) {
            player.playWhenReady
        }
    }

    private fun updateFullscreenState() {
        playerBasicUiConfigProvider.fullscreenConfig?.setFullscreen(true)
    }

    suspend fun isForceLandscape(): Boolean {
        return withContext(ioDispatcher) {
            // A missing fullscreen config means no forced landscape.
            playerBasicUiConfigProvider.fullscreenConfig?.isForceLandscape ?: false
        }
    }

    private var createJob: Job? = null

    override fun onCleared() {
        super.onCleared()
        // Only createJob is cancelled here; stopJob runs on playerCoroutineScope and is not
        // touched.
        createJob?.cancel("PlayerBasicUIFullscreenVideoViewModel.onCleared")
    }

    fun onCreate() {
        viewModelScope.launchTryCatch(ioDispatcher) {
            updateFullscreenState()

            // If playback is running when entering fullscreen, resume it once it stops, then end this job.
            createJob = viewModelScope.launchTryCatch(ioDispatcher) {
                val api = playerControlsApi
                if (api.isPlaying()) {
                    api.getContentStateFlow()
                        .filter {
                            !it.isPlaying
                        }
                        .collect {
                            try {
                                api.play()
                                // Cancelling this coroutine ends collection after the first
                                // resume; a CancellationException raised here is logged and
                                // rethrown so cancellation still propagates.
                                cancel()
                            } catch (e: CancellationException) {
                                Timber.w(e, "checkPlaybackAfterEnterFullscreen has already been cancelled.")
                                throw e
                            }
                        }
                }
            }
        }
    }

    fun onExistFullScreen() {
        fullscreenEnabled = false
    }

    /**
     * Registers the receivers and resumes playback if it was playing when stopped.
     */
    fun onStart(activity: PlayerBasicUIFullscreenVideoPlayerActivity) {
        viewModelScope.launchTryCatch {
            registeredReceivers = registerReceiverUseCase.invoke(activity)
        }
        viewModelScope.launchTryCatch {
            // Without this join, a quick stop-then-start could read resumeOnStart before the stop
            // job has set it.
            stopJob?.join()
            if (resumeOnStart) {
                playerProvider.playerOrNull?.let {
                    withContext(mainDispatcher) {
                        it.playWhenReady = true
                    }
                }
                // Re-enables pausing on the next stop after an exit from fullscreen.
                fullscreenEnabled = true
            }
        }
    }

    fun onStop(activity: PlayerBasicUIFullscreenVideoPlayerActivity) {
        registeredReceivers?.let {
            unRegisterReceiverUseCase.invoke(it, activity)
        }
        // Launched on playerCoroutineScope rather than viewModelScope, so the pause decision is
        // not cancelled when the view model is cleared.
        stopJob = playerCoroutineScope.launchTryCatch {
            if (!isPlayerPlaying()) {
                resumeOnStart = false
            } else {
                // Not playing gives resumeOnStart false; playing in fullscreen pauses and sets it
                // true; playing after onExistFullScreen keeps playing and leaves the flag as it
                // was.
                if (fullscreenEnabled) {
                    playerProvider.playerOrNull?.let {
                        withContext(mainDispatcher) {
                            it.pause()
                        }
                    }
                    resumeOnStart = true
                }
            }
        }
    }

}

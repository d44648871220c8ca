/*
 * Decides whether one basic video UI instance shows its player, and makes it the active instance
 * on a play click or on autoplay. Visibility combines a local activation flag, the controller's
 * shared active instance id and the audio service state, so activating another instance through
 * the controller hides this one. A play click first waits, bounded by a remote config timeout, for
 * the audio service to stop, and activates even when the wait times out. Both entry points launch
 * their work in lifeCycleScope on ioDispatcher.
 */
package de.cyletra.player.basic.ui.components

import de.cyletra.player.basic.ui.config.PlayerBasicUiConfigController
import de.cyletra.player.basic.ui.exception.PlayerBasicUISimultaneousAudioVideoPlayerException
import de.cyletra.player.basic.ui.extensions.launchTryCatch
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerAudioApi
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

class PlayerBasicVideoContentModel(
    private val basicVideoUiId: UUID,
    private val lifeCycleScope: CoroutineScope,
    private val basicUiConfigController: PlayerBasicUiConfigController,
    private val playerAudioApi: PlayerAudioApi = PlayerApi.audio,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * Starts false and is only ever set to true here, by a play click or by autoplay.
     */
    private val activeInstanceFlow = MutableStateFlow(false)

    /**
     * Lazy, so the combined flow is built once, on the first isPlayerVisibleFlow call.
     * WhileSubscribed(5000L) keeps collecting its sources for five seconds after the last
     * subscriber leaves, and the value is false until the first combination.
     */
    private val playerVisibleFlowLazy: Lazy<StateFlow<Boolean>> = lazy {
        combine(
            activeInstanceFlow,
            basicUiConfigController.basicVideoUiActiveInstanceIdFlow,
            playerAudioApi.isAudioServiceRunningFlow,
        ) { isActivated: Boolean, activeInstanceId: UUID?, isAudioServiceRunning: Boolean ->
            // Visible only for the active instance while no audio service is playing
            isActivated && activeInstanceId == basicVideoUiId && !isAudioServiceRunning
        }.stateIn(lifeCycleScope, SharingStarted.WhileSubscribed(5000L), false)
    }

    init {
        log("init")
    }

    private suspend fun maybeWaitForAudioServiceToStop() {
        val timeout = remoteConfigProvider.getRemoteConfig().metrics.basicUISetActiveInstanceTimeoutMs
        // A null timeout skips the wait entirely. If the flow completes without emitting false,
        // firstOrNull returns null and the method also returns.
        if (timeout != null) {
            withTimeout(timeout) { // Fail if the audio service is still running when the timeout elapses
                playerAudioApi.isAudioServiceRunningFlow.firstOrNull {
                    !it
                }
            }
        }
    }

    /**
     * The hex hash code tells apart log lines from different model instances.
     */
    private fun log(msg: String) = Timber.d("PlayerBasicVideoContentModel(${Integer.toHexString(hashCode())}): $msg")

    fun isPlayerVisibleFlow(): StateFlow<Boolean> = playerVisibleFlowLazy.value

    fun onDispose() {
        log("onDispose")
    }

    fun onPlayClick() {
        lifeCycleScope.launchTryCatch(ioDispatcher) {
            log("onPlayClick::$basicVideoUiId")
            try {
                maybeWaitForAudioServiceToStop()
            } catch (_: TimeoutCancellationException) {
                // Report the simultaneous audio/video playback; the active instance is still set below.
                errorReportingProvider.report(PlayerBasicUISimultaneousAudioVideoPlayerException())
            } finally {
                // Because this runs in finally, the instance is activated whether the wait
                // finished, timed out or failed.
                basicUiConfigController.setActiveInstance(basicVideoUiId)
                activeInstanceFlow.value = true
            }
        }
    }

    fun onPlayerIsVisible(playerConfig: PlayerConfig) {
        lifeCycleScope.launchTryCatch(ioDispatcher) {
            log("onPlayerIsVisible::$basicVideoUiId isAutoplay=${playerConfig.isAutoplay}")
            // Without autoplay, becoming visible does not activate the instance. Unlike
            // onPlayClick, there is no wait for the audio service here.
            if (playerConfig.isAutoplay) {
                basicUiConfigController.setActiveInstance(basicVideoUiId)
                activeInstanceFlow.value = true
            }
        }
    }
}

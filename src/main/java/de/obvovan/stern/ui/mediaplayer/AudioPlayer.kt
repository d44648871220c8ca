/*
 * Drives audio playback through the player library and publishes its progress as copies of one
 * AudioPlayerState on stateFlow. onStartClicked prepares a playout template and binds to
 * PlayerAudioService. The connection callback starts that service, waits for the player and begins
 * playback. onStart runs a loop that refreshes isPlaying every 500 ms until its caller is
 * cancelled. stop unbinds and stops the service.
 */
package de.obvovan.stern.ui.mediaplayer

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerAudioApi
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.audio.AudioServiceConfig
import de.cyletra.vp2gen.audio.PlayerAudioService
import de.cyletra.vp2gen.config.PlayerEnvironment
import de.cyletra.vp2gen.config.model.MediaSessionConfig
import de.cyletra.vp2gen.exception.NoPlayerException
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.npaw.model.PlayerNpawConfig
import de.cyletra.vp2gen.ui.PlayerPlayoutConfigurator

import de.obvovan.implementation.OneLogger

import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AudioPlayer(private val application: Application) {

    /**
     * SupervisorJob keeps one failed child from cancelling the other work; all launches here run
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var serviceConnection: ServiceConnection? = null

    /**
     * Lazy, so PlayerApi is first read when audio or controls are actually used, not when this
     * class is built.
     */
    private val audioApi: Lazy<PlayerAudioApi> = lazy { PlayerApi.audio }
    private val controlsApi: Lazy<PlayerControlsApi> = lazy { PlayerApi.controls }

    private val state = MutableStateFlow(AudioPlayerState())
    val stateFlow: StateFlow<AudioPlayerState> = state.asStateFlow()

    /**
     * Suspends for as long as the polling loop runs, because coroutineScope waits for its child;
     * cancelling the caller ends it, and that cancellation is swallowed.
     */
    suspend fun onStart() {
        try {
            updateIsPlaying()
            observePlayerState()
        } catch (ignored: CancellationException) {
        }
    }

    private suspend fun observePlayerState() = coroutineScope {
        launch {
            while (isActive) {
                updateIsPlaying()
                delay(500.milliseconds)
            }
        }
    }

    suspend fun onStartClicked(
        config: PlayerConfig,
        environment: PlayerEnvironment,
        npawConfig: PlayerNpawConfig,
        playlist: List<PlayerConfig>,
    ) {
        try {
            state.emit(state.value.copy(isLoading = true))

            val template = PlayerPlayoutConfigurator()
                .withEnvironment(environment)
                .withNpawConfig(npawConfig)
                .withAudioService(createAudioServiceConfig(application))

            template.prepare(config, playlist)

            // Binds only when the service is not running and no connection is held, so repeated
            // clicks do not bind twice.
            if (!audioApi.value.isAudioServiceRunning() && serviceConnection == null) {
                createServerConnection()
            }

        } catch (ignored: CancellationException) {
        } finally {
            // Runs on success, cancellation or any other exception, so isLoading is always reset
            // before an error propagates.
            clearState()
        }
    }

    private suspend fun clearState() {
        state.emit(state.value.copy(isLoading = false))
    }

    private suspend fun updateIsPlaying() {
        val prevState = state.value
        // A NoPlayerException counts as not playing, so polling works before any player exists.
        val isPlaying = try {
            PlayerApi.controls.isPlaying()
        } catch (_: NoPlayerException) {
            false
        }
        state.emit(prevState.copy(isPlaying = isPlaying))
    }

    private fun createServerConnection() {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                // The service is started only if it is not already running.
                if (!audioApi.value.isAudioServiceRunning()) {
                    val serviceBinder = service as PlayerAudioService.PlayerAudioBinder
                    val audioService = serviceBinder.getService()

                    audioService.start(MediaSessionConfig(false))
                    // Waiting happens in the class scope so the binder callback returns at once;
                    // playback starts and isPrepared is set only after the player exists.
                    scope.launch {
                        audioService.waitForPlayer()
                        controlsApi.value.play()
                        state.emit(state.value.copy(isLoading = false, isPrepared = true))
                    }
                }
            }

            override fun onServiceDisconnected(arg0: ComponentName) {
                // Nothing to release here; the connection is dropped in stopPlayerService.
            }
        }
        application.bindService(Intent(application, PlayerAudioService::class.java), connection, Context.BIND_AUTO_CREATE)
        // Kept so stopPlayerService can unbind it and onStartClicked skips binding while it is
        // set.
        serviceConnection = connection
    }

    /**
     * Lets callers that cannot suspend request a stop; the work runs later in the class scope.
     */
    fun stop() {
        scope.launch {
            stopPlayerService()
        }
    }

    private suspend fun stopPlayerService() {
        withContext(Dispatchers.Main) {
            // Clearing isPrepared first makes isPlayingContent false at once, even if polling
            // still reports playing.
            state.emit(state.value.copy(isLoading = true, isPrepared = false))
            try {
                // Unbinding and stopping sit in separate try blocks, so a failed unbind still lets
                // the service be stopped; the field is cleared only when unbind succeeds.
                serviceConnection?.let { application.unbindService(it) }
                serviceConnection = null
            } catch (e: Exception) {
                OneLogger.logger?.e(null, "Unbind service failed", e)
            }
            try {
                application.stopService(Intent(application, PlayerAudioService::class.java))
            } catch (e: Exception) {
                OneLogger.logger?.e(null, "Stop service failed", e)
            }
            state.emit(state.value.copy(isLoading = false))
        }
    }

    data class AudioPlayerState(
        val isLoading: Boolean = false,
        val isPlaying: Boolean = false,
        val isPrepared: Boolean = false,
    ) {
        /**
         * Example: after stop, a poll may still give isPlaying true, but isPrepared is false, so
         * this returns false.
         */
        fun isPlayingContent() = isPlaying && isPrepared
    }

    companion object {
        /**
         * Builds the service settings: the channel id comes from a string resource, the two audio
         * flags are on and thumbnails are off.
         */
        internal fun createAudioServiceConfig(context: Application): AudioServiceConfig =
            AudioServiceConfig(
                channel = context.getString(R.string.audio_channel_id),
                onAudioBecomingNoisy = true,
                onAudioInterruption = true,
                showThumbnail = false,
            )
    }
}

/*
 * Coordinates one shared playback session for article video, audio and text-to-speech media, and
 * publishes its state as a nullable PlayerState flow that is null while nothing is active. Start
 * calls stop whatever is running first, saving its position, then install a fresh PlayerState.
 * Audio-type playback is prepared through the playout configurator and then bound to
 * PlayerAudioService. Flows from PlayerApi.controls copy duration, position, speed and playing
 * status into that state, and every such update does nothing while the state is null. Each
 * position update is also checked against the media's free-access limit for users who are not plus
 * users; once the limit is passed, playback is paused and a paywall event is sent.
 */
package de.obvovan.stern.functionality.mediaplayer

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import com.google.android.exoplayer2.Player
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.PlayerApi
import de.cyletra.vp2gen.PlayerAudioApi
import de.cyletra.vp2gen.audio.PlayerAudioService
import de.cyletra.vp2gen.exception.NoPlayerException
import de.obvovan.implementation.OneLogger
import de.obvovan.stern.functionality.common.AppMessageHandler
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.functionality.tracking.LatestScreenViewTracker
import de.obvovan.stern.functionality.tracking.firebase.FirebaseFoundationPlayerTracker
import de.obvovan.stern.functionality.user.data.GetUserInfoUseCase
import de.obvovan.stern.functionality.user.entities.UserInfo
import de.obvovan.stern.functionality.user.entities.isPlusUser
import de.obvovan.stern.ui.entities.ContentDataUiModel
import de.obvovan.stern.utils.dispatchers.di.qualifier.MainDispatcher
import de.selleza.analytics.AnalyticsTracker
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Every method that changes playback touches the shared PlayerApi state and mutableState, so
 * callers are expected to go through the suspend functions here rather than PlayerApi directly.
 */
class FoundationPlayer(
    val application: Application,
    @MainDispatcher private val mainDispatcher: CoroutineDispatcher,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    internal val firebaseTracker: FirebaseFoundationPlayerTracker,
    internal val appMessageHandler: AppMessageHandler,
    private val playerEventChannel: PlayerEventChannel,
    private val latestScreenViewTracker: LatestScreenViewTracker,
    internal val mediaSessionCallback: FoundationPlayerSessionCallback,
    private val playerConfigurator: PlayerConfigurator,
) {
    /**
     * The SupervisorJob keeps one failing child, such as a single flow collector, from cancelling
     * the other collectors or the audio playback job. All of them run on the main dispatcher.
     */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + mainDispatcher)
    /**
     * Set only when TTS playback starts. It is used to report that TTS closed when stopAllMedia
     * runs while the state is TTS.
     */
    private var analyticsTracker: AnalyticsTracker? = null
    /**
     * Holds the job that runs AudioPlayer.play. Cancelling it and waiting on it comes before
     * starting or stopping media, so two prepares never overlap.
     */
    private var playbackJob: Job? = null

    /**
     * Inner class, so it shares the outer scope, dispatcher and configurator. It owns the service
     * binding that stopAudioService later releases.
     */
    internal inner class AudioPlayer {
        private var serviceConnection: ServiceConnection? = null
        internal val audioApi: PlayerAudioApi by lazy { PlayerApi.audio }

        /**
         * Playback goes through two stages in order: first the playlist is prepared in the player,
         * then the audio service is bound if it is not running yet. If preparation is cancelled,
         * the method returns before binding, so no service is started for a playlist that was
         * abandoned.
         */
        suspend fun play(playlist: List<VideoConfig>) {
            try {
                preparePlayingMediaInformation(playlist)
                playerConfigurator.playoutConfigurator
                    .withAfterBuild {
                        // Audio-becoming-noisy handling stays off through PlayerConfig
                        // (handleAudioBecomingNoisy = false, see PlayerConfigurator).
                        // Repeat-off makes the prepared playlist end after its last item instead
                        // of looping. Before the audio service has built the first player there is
                        // none to set it on.
                        try {
                            PlayerApi.controls.setRepeatMode(Player.REPEAT_MODE_OFF)
                        } catch (_: NoPlayerException) {
                        }
                    }
                    .prepare(
                        playerConfig = playerConfigurator.playerConfig,
                        playlist = playlist,
                    )
            } catch (_: CancellationException) {
                return
            }

            try {
                // Binding happens only when the service is not running already. The check keeps a
                // second play from binding a second connection over one that is still held.
                if (!audioApi.isAudioServiceRunning) {
                    val connection = AudioPlayerServiceConnection(this, this@FoundationPlayer)
                    // BIND_AUTO_CREATE creates PlayerAudioService if needed and keeps it alive
                    // while the connection stays bound.
                    application.bindService(
                        Intent(application, PlayerAudioService::class.java),
                        connection,
                        Context.BIND_AUTO_CREATE
                    )
                    // The connection is stored only after bindService returns without throwing, so
                    // stopAudioService unbinds only connections that were actually requested.
                    serviceConnection = connection
                }
            } catch (_: CancellationException) {
            }
        }

        /**
         * The two steps are wrapped separately, so a failed unbind still lets stopService run. The
         * connection is cleared right after a successful unbind, so a second call does not unbind
         * the same connection twice.
         */
        suspend fun stopAudioService() = withContext(mainDispatcher) {
            try {
                serviceConnection?.let(application::unbindService)
                serviceConnection = null
            } catch (e: Exception) {
                OneLogger.logger?.e(null, "Unbind audio service failed", e, true)
            }

            try {
                application.stopService(Intent(application, PlayerAudioService::class.java))
            } catch (e: Exception) {
                OneLogger.logger?.e(null, "Stop audio service failed", e, true)
            }
        }
    }

    /**
     * A Lazy instead of an instance: the AudioPlayer is created on first use of value. Note that
     * stopPlayers with stopAudio set also creates it.
     */
    internal val audioPlayer = lazy { AudioPlayer() }

    private val durationFlow = DurationFlow(PlayerApi.controls.getContentStateFlow())
        .distinctUntilChanged()

    /**
     * A content state without a position maps to null. Null positions then never trigger the
     * free-access check.
     */
    private val positionFlow = PlayerApi.controls.getContentStateFlow()
        .map { contentState -> contentState.currentPositionMs?.milliseconds }
        .distinctUntilChanged()

    /**
     * A speed with no matching PlaybackSpeed entry maps to Normal.
     */
    private val speedFlow = PlayerApi.controls.speedFlow
        .map { speed -> PlaybackSpeed.fromFloat(speed) }
        .distinctUntilChanged()

    /**
     * Null means no active media. Writers outside the start methods use update with it?.copy, so
     * they cannot recreate a state once it has been cleared.
     */
    internal val mutableState = MutableStateFlow<PlayerState?>(null)
    val playerState: StateFlow<PlayerState?> = mutableState

    private val errorListener = FoundationPlayerErrorListener(this)

    /**
     * The collectors start at construction and live as long as coroutineScope does. Every one of
     * them writes into whatever PlayerState is current at that moment.
     */
    init {
        coroutineScope.launch { observePlayerState() }

        PlayerApi.coreError.registerPlayerCoreErrorListener(errorListener)

        durationFlow.onEach { duration ->
            mutableState.update {
                it?.copy(duration = duration)
            }
        }.launchIn(coroutineScope)

        // Each new position is paired with the latest user info. A position past the free-access
        // limit is not written into the state, because stopIfFreeAccessibleTimeReached has already
        // seeked back to the limit by then.
        positionFlow.combine(getUserInfoUseCase()) { position, userInfo ->
            val paywallReached = stopIfFreeAccessibleTimeReached(userInfo, position)
            if (!paywallReached) {
                mutableState.update {
                    it?.copy(currentPosition = position)
                }
            }
        }.launchIn(coroutineScope)

        speedFlow.onEach { speed ->
            mutableState.update {
                it?.copy(speed = speed)
            }
        }.launchIn(coroutineScope)
    }

    // Mirrors the playing state reported by the player into the exposed state.
    private suspend fun observePlayerState() {
        // Only isPlaying is taken from this stream. Duration and position come from their own,
        // de-duplicated flows.
        PlayerApi.controls.getContentStateFlow().collect { contentState ->
            mutableState.update {
                it?.copy(isPlaying = contentState.isPlaying)
            }
        }
    }

    /**
     * Pausing comes first, so that a position saved afterwards in saveCurrentPlaybackPosition no
     * longer moves. A missing player is ignored, because there is then nothing to pause.
     */
    private suspend fun stopPlayers(stopAudio: Boolean, resetPlaybackPosition: Boolean) {
        try {
            PlayerApi.controls.pause()
        } catch (_: NoPlayerException) {
            // does not matter
        } catch (_: CancellationException) {
        }

        if (stopAudio) {
            audioPlayer.value.stopAudioService()
        }

        try {
            // The wait makes sure the audio play coroutine has finished before the position is
            // stored or a new media starts.
            playbackJob?.cancelAndJoin()
            playbackJob = null
        } catch (_: CancellationException) {
        }

        // Resetting writes zero into the media's startAt. Otherwise the current player position is
        // stored there, so a later start of the same media object can resume from it.
        if (resetPlaybackPosition) {
            mutableState.value?.media?.startAt = 0.seconds
        } else {
            saveCurrentPlaybackPosition()
        }
    }

    /**
     * The position is saved before pausing. Exceptions from pause are not caught here and reach
     * the caller; togglePauseResume logs them.
     */
    private suspend fun pauseWithPlayerControls() {
        saveCurrentPlaybackPosition()
        PlayerApi.controls.pause()

        mutableState.update {
            it?.copy(isLoading = false)
        }
    }

    /**
     * When no user info is emitted, userInfo is null and the user is treated as not being a plus
     * user.
     */
    private suspend fun resumeWithPlayerControls() {
        val position = PlayerApi.controls.currentPosition().milliseconds
        val userInfo = getUserInfoUseCase().firstOrNull()

        // When the limit has been passed, the helper has already seeked and paused, so resuming
        // stops here.
        stopIfFreeAccessibleTimeReached(userInfo, position)
            .also { if (it) return }

        // Restarts finished media. Example: duration 125.4 s and position 125.0 s both give 125
        // whole seconds, so playback seeks to 0 before play.
        playerState.value?.duration?.let { duration ->
            if (position.inWholeSeconds == duration.inWholeSeconds) {
                PlayerApi.controls.seekTo(0)
            }
        }

        PlayerApi.controls.play()

        mutableState.update {
            it?.copy(isLoading = false)
        }
    }

    /**
     * Stores the position only while a key, a player type and a media are all present. A missing
     * player stores 0. Any other error is logged and the position is left unchanged.
     */
    private suspend fun saveCurrentPlaybackPosition() {
        try {
            val activeKey = mutableState.value?.activeKey
            val playerType = mutableState.value?.playerType

            if (activeKey == null || playerType == null) {
                return
            }

            val media = mutableState.value?.media ?: return

            val position = try {
                PlayerApi.controls.currentPosition().milliseconds
            } catch (e: NoPlayerException) {
                OneLogger.logger?.e(FoundationPlayer.TAG, "Error getting player position", e, true)
                0.milliseconds
            }

            media.startAt = position
        } catch (e: Exception){
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error saving position", e, true)
        }
    }

    /**
     * An active media with a non-empty key is stopped first, with its position saved, but the
     * state is not cleared. startPlaying then replaces the state directly.
     */
    private suspend fun startNewMedia(
        media: ContentDataUiModel.Media,
        playerType: PlayerType,
    ) {
        if (mutableState.value?.activeKey?.isNotEmpty() == true) {
            stopAllMedia(resetToDefaultState = false)
        }

        startPlaying(media, playerType)
    }

    /**
     * Video only publishes a new state. Every other type (audio, TTS and NONE) is played through
     * AudioPlayer, and only when the media has a playlist. Without a playlist, nothing changes.
     */
    private suspend fun startPlaying(
        media: ContentDataUiModel.Media,
        playerType: PlayerType,
    ) {
        playbackJob?.cancelAndJoin()

        if (playerType == PlayerType.VIDEO) {
            mutableState.update {
                PlayerState(true, false, media.key, media, playerType)
            }
        } else {
            media.playlist?.let { playlist ->
                playbackJob = coroutineScope {
                    mutableState.update {
                        PlayerState(true, false, media.key, media, playerType)
                    }
                    // The qualified name reaches the class property instead of the receiver of the
                    // scope builder.
                    this@FoundationPlayer.coroutineScope.launch {
                        audioPlayer.value.play(playlist)
                    }
                }
            }
        }
    }

    /**
     * Returns whether the limit was passed, even when seeking, pausing or sending the event
     * failed; those failures are only logged.
     */
    private suspend fun stopIfFreeAccessibleTimeReached(
        userInfo: UserInfo?,
        position: Duration?,
    ): Boolean {
        val playerState = playerState.value
        val media = playerState?.media
        val freeAccessibleDuration = media?.freeAccessibleTime
        val isPlusUser = userInfo?.isPlusUser() == true

        // Example: freeAccessibleTime of 60 s, position of 61 s and a user who is not plus gives
        // true. A position of exactly 60 s gives false, because the comparison is strict.
        val reached = !isPlusUser && position != null && freeAccessibleDuration != null &&
            freeAccessibleDuration < position

        // Seeking back to the limit before pausing means the position saved by
        // pauseWithPlayerControls is the limit itself.
        if (reached && freeAccessibleDuration != null) {
            try {
                seekTo(freeAccessibleDuration)
                pauseWithPlayerControls()
                playerEventChannel.eventChannel.send(AppEvent.FreeAccessibleTimeReached)
            } catch (e: Exception) {
                OneLogger.logger?.e(FoundationPlayer.TAG, "Error showing paywall after ${freeAccessibleDuration.inWholeSeconds} sec.", e, true)
            }
        }

        return reached
    }

    /**
     * Chooses the action from the published isPlaying flag, not from the player directly. With no
     * state, it does nothing.
     */
    suspend fun togglePauseResume() {
        val playerState = playerState.value ?: return
        val isPlaying = playerState.isPlaying
        try {
            if (isPlaying) {
                pauseWithPlayerControls()
            } else {
                resumeWithPlayerControls()
            }
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error ${if (isPlaying) "pausing" else "resuming"} media", e, true)
        }
    }

    /**
     * The audio check comes first, so a config that reports both audio and VOD is played as audio.
     * Neither gives NONE, which still goes through the playlist path in startPlaying.
     */
    suspend fun startInArticleMedia(media: ContentDataUiModel.Media) {
        val playerType = when {
            media.videoConfig?.isAudio() == true -> PlayerType.AUDIO
            media.videoConfig?.isVOD() == true -> PlayerType.VIDEO
            else -> PlayerType.NONE
        }

        try {
            startNewMedia(media, playerType)
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error playing ${playerType.name} media", e, true)
            // After a failed start, everything is stopped and the state is cleared, so no
            // half-started state stays published.
            stopAllMedia()
        }
    }

    /**
     * Non-suspending entry point: the stop runs later in the class scope, so the caller cannot
     * wait for it to finish.
     */
    fun stopAllMediaSafely(resetPlaybackPosition: Boolean = false) {
        coroutineScope.launch {
            stopAllMedia(resetPlaybackPosition = resetPlaybackPosition)
        }
    }

    /**
     * The audio service is always stopped. TTS closing is reported before the state is cleared,
     * because the check reads the current player type.
     */
    suspend fun stopAllMedia(resetToDefaultState: Boolean = true, resetPlaybackPosition: Boolean = false) {
        stopPlayers(stopAudio = true, resetPlaybackPosition = resetPlaybackPosition)
        if (mutableState.value?.playerType == PlayerType.TTS) {
            analyticsTracker?.trackTextToSpeechClosed()
        }
        if (resetToDefaultState) {
            mutableState.value = null
        }
    }

    /**
     * Acts only when video is the active type. The audio service is left running, and the video
     * position is saved before the state is cleared.
     */
    suspend fun stopVideo() {
        val playerState = playerState.value ?: return

        if (playerState.playerType == PlayerType.VIDEO) {
            stopPlayers(stopAudio = false, resetPlaybackPosition = false)
            mutableState.value = null
        }
    }

    /**
     * Failures are logged and not thrown. Position updates then reach the state through
     * positionFlow.
     */
    suspend fun seekTo(duration: Duration) {
        try {
            PlayerApi.controls.seekTo(positionMs = duration.inWholeMilliseconds)
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error seeking to position ${duration.inWholeSeconds}", e, true)
        }
    }

    suspend fun seekBackward() {
        try {
            // Ten seconds is subtracted from the current player position, and the result goes to
            // seekTo without bounds applied here. seekForward below adds the same step.
            val position = PlayerApi.controls.currentPosition().milliseconds - 10.seconds
            PlayerApi.controls.seekTo(position.inWholeMilliseconds)
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error seeking backward", e, true)
        }
    }

    suspend fun seekForward() {
        try {
            val position = PlayerApi.controls.currentPosition().milliseconds + 10.seconds
            PlayerApi.controls.seekTo(position.inWholeMilliseconds)
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error seeking forward", e, true)
        }
    }

    /**
     * Only the player is changed here. The state's speed follows through speedFlow.
     */
    suspend fun selectPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        try {
            PlayerApi.controls.setSpeed(playbackSpeed.value)
        } catch (e: Exception) {
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error setting playback speed to ${playbackSpeed.value}", e, true)
        }
    }

    suspend fun toggleTTSStickyPlayerOverToolbar(ttsMedia: ContentDataUiModel.Media) {
        try {
            // The same TTS media toggles pause and resume. Any other media, or a non-TTS state,
            // starts TTS from scratch and stops what was playing.
            if (mutableState.value?.activeKey == ttsMedia.key && mutableState.value?.playerType == PlayerType.TTS) {
                togglePauseResume()
            } else {
                startNewMedia(ttsMedia, PlayerType.TTS)

                // The tracker is taken from the latest screen view only when TTS starts, and is
                // kept for the closing report.
                analyticsTracker = latestScreenViewTracker.tracker

                analyticsTracker?.trackTextToSpeechStarted()
            }
        } catch (e: Exception) {
            // stopAllMedia runs before the tracker is cleared, so a TTS state that is still active
            // reports closing with that tracker.
            stopAllMedia()
            analyticsTracker = null
            OneLogger.logger?.e(FoundationPlayer.TAG, "Error playing TTS media", e, true)
        }
    }

    companion object {
        private const val TAG = "FoundationPlayer"
    }
}

package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.remoteconfig.model.Metrics
import de.cyletra.player.core.model.exception.PlayerConfigNotInitializedException
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.exception.PlayerVideoConfigException
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.extension.nullIfNegative
import de.cyletra.vp2gen.model.meta.PlayerContentState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Central state handler for the current content and PlayerEvents.
 */
class PlayerContentStateController(
    private val coroutineScope: CoroutineScope,
    private val playerProvider: PlayerProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerContentStateProvider {

    @VisibleForTesting
    internal var updateJob: Job? = null
    private val contentMutableStateFlow = MutableStateFlow(PlayerContentState())
    private var isNonLinearAdPlaying = false
    private var isVideoConfigWarningAlreadySend: Boolean = false

    /**
     * Holds the exception types which were already reported via the {@link [PlayerErrorReportingProvider.report]}
     * method. Will be reset if its a new content. The idea is not to [PlayerErrorReportingProvider.report] an exception twice
     */
    private val reportedThrowables = mutableListOf<Class<out Throwable>>()
    private val updateJobMutex = Mutex(false)
    private var emitMutex = Mutex(false)
    private var contentStateFlowUpdateIntervalMs: Long = Metrics().contentStateFlowUpdateIntervalMs

    /**
     * Watches the subscriber count so state is polled only while someone collects. Each count
     * change re-reads the interval and starts or stops the update loop.
     */
    @VisibleForTesting
    internal var initJob: Job? = contentMutableStateFlow.subscriptionCount
        .map { subscriptionCount ->
            Timber.d("PlayerContentStateController::subscriptionCount=$subscriptionCount updateJob is running=${updateJob?.isActive}")
            // Falls back to 1000 ms when no remote config is initialised yet, instead of keeping
            // the previous value.
            contentStateFlowUpdateIntervalMs = try {
                remoteConfigProvider.getRemoteConfig().metrics.contentStateFlowUpdateIntervalMs
            } catch (e: PlayerConfigNotInitializedException) {
                Timber.w("PlayerContentStateController: No PlayerConfig available. This should happen only after the first time the app is started and a content is played. Otherwise more investigation is needed.")
                Metrics.CONTENT_STATE_FLOW_UPDATE_INTERVAL_MS
            }
            // With an interval of zero or less, this block neither starts nor stops the loop, so a
            // running loop is left as it is.
            if (contentStateFlowUpdateIntervalMs > 0) {
                updateJobMutex.withLock {

                    // The mutex serialises start and stop, so two quick count changes cannot start
                    // two loops at once.
                    if (subscriptionCount > 0 && (updateJob == null || updateJob?.isActive == false)) {
                        startUpdateJob()
                    } else if (subscriptionCount <= 0 && updateJob?.isActive == true) {
                        stopUpdateJob()
                    }
                }
            }
        }
        .launchIn(coroutineScope)

    /**
     * Reports each exception class at most once per content; a repeat of the same exact class is
     * only logged. Classes are compared exactly, so a subclass is reported on its own. The list is
     * cleared in updateState when the content id changes.
     */
    private fun handleError(t: Throwable) {
        if (reportedThrowables.isEmpty()) {
            errorReportingProvider.report(t)
            reportedThrowables.add(t::class.java)
        } else {
            reportedThrowables.forEach {
                if (t::class.java == it) {
                    // Was already reported with the given throwable
                    Timber.e(t)
                    return
                }
            }
            errorReportingProvider.report(t)
            reportedThrowables.add(t::class.java)
        }
    }

    internal fun startUpdateJob() {
        // Cancels any earlier loop so only one updates the flow.
        updateJob?.cancel()
        updateJob = coroutineScope.launch {
            Timber.d("PlayerContentStateController::Update job started.")
            while (isActive) {
                updateStateReportingErrors()

                // The interval is read again on every pass. If it has dropped to zero or less, the
                // loop ends after this update.
                if (contentStateFlowUpdateIntervalMs > 0) {
                    delay(contentStateFlowUpdateIntervalMs)
                } else {
                    break
                }
            }
        }
    }

    internal fun stopUpdateJob() {
        updateJob?.cancel("No more subscribers. Stopped update job.")
        Timber.d("PlayerContentStateController::Update job stopped.")
    }

    private suspend fun updateState() {
        // Holds the same lock as the single-field updaters, so a read-copy-emit cannot overwrite a
        // change made in between.
        emitMutex.withLock {
            // Last emitted state, used as fallback for missing values
            val lastContentState = contentMutableStateFlow.value
            val player = playerProvider.playerOrNull
            val cbcPlayer = player as CBCForwardingPlayer?
            val contentId =
                withContext(mainDispatcher) {
                    cbcPlayer?.currentMediaItem
                }
                    ?.contentMediaTag()
                    ?.playlistItem
                    ?.videoConfig
                    ?.meta
                    ?.id
            // Reset reported errors if needed.
            if (lastContentState.contentId != (contentId ?: lastContentState.contentId)) {
                // A change to another id clears the list so errors for the new content are
                // reported again. A null id keeps the last id, so the list is kept.
                reportedThrowables.clear()
            }

            // Gets the player state at once, so that e.g. for IDLE the last contentPositionMs can be used
            val playerState = withContext(mainDispatcher) {
                player?.playbackState
            }
            val (contentPositionMs, contentDurationMs) = calculatePositionAndDuration(
                contentId = contentId,
                playerState = playerState,
                player = player,
                lastState = lastContentState,
            )

            // A null contentId keeps the last known id rather than clearing it.
            val newState = withContext(mainDispatcher) {
                PlayerContentState(
                    contentId = contentId ?: lastContentState.contentId,
                    isPlaying = player?.isPlaying ?: false,
                    isAdPlaying = player?.isPlayingAd ?: false,
                    isNonLinearAdPlaying = isNonLinearAdPlaying,
                    isBuffering = playerState == Player.STATE_BUFFERING,
                    bufferedPositionMs = player?.bufferedPosition?.nullIfNegative(),
                    bufferedContentPositionMs = player?.contentBufferedPosition?.nullIfNegative(),
                    currentPositionMs = player?.currentPosition?.nullIfNegative(),
                    contentPositionMs = contentPositionMs?.nullIfNegative(),
                    durationMs = player?.duration?.nullIfNegative(),
                    contentDurationMs = contentDurationMs?.nullIfNegative(),
                )
            }
            // StateFlow skips a value equal to the current one, so an unchanged state does not
            // notify collectors.
            contentMutableStateFlow.emit(value = newState)
        }
    }

    /**
     * Calculate contentPosition and contentDuration, falling back to the last state or the
     * [VideoConfig] where [com.google.android.exoplayer2.Player]'s methods return no usable value
     *
     * @param contentId that is already provided by [updateState] as param
     * @param playerState that is already provided by [updateState] as param
     * @param player that is already provided by [updateState] as param
     * @param lastState from where we can take contentPositionMs if needed
     * @return [Pair] .first = contentPositionMs .second = contentDurationMs
     */
    @VisibleForTesting
    suspend fun calculatePositionAndDuration(
        contentId: String?,
        playerState: Int?,
        player: ForwardingPlayer?,
        lastState: PlayerContentState,
    ): Pair<Long?, Long?> {
        // Calculate contentPosition
        var contentPositionMs = if (playerState == Player.STATE_READY) {
            // A position is read from the player only in READY. A negative value becomes null.
            withContext(mainDispatcher) {
                player?.contentPosition
            }?.nullIfNegative()
        } else {
            null
        }
        if (contentPositionMs == null) {
            // Player state IDLE - return last contentPosition
            if (playerState == null || playerState == Player.STATE_IDLE) {
                // With no player or in IDLE, the last position is kept even if the content id
                // differs.
                contentPositionMs = lastState.contentPositionMs
            }
        }
        if (contentPositionMs == null) {
            // Get last contentPosition with same content id - in the case where player is not
            // READY
            if (contentId != null && contentId == lastState.contentId) {
                // In other states, the last position is kept only for the same non-null content
                // id.
                contentPositionMs = lastState.contentPositionMs
            }
        }
        // Calculate contentDuration
        var contentDurationMs = withContext(mainDispatcher) {
            player?.contentDuration
        }?.nullIfNegative()
        var videoConfig: VideoConfig? = null
        // VideoConfig is fetched only when a value is still missing. The flag makes the warning
        // log once per run of failures.
        if (contentPositionMs == null || contentDurationMs == null) {
            // Fall back to the VideoConfig timestamps and meta duration
            try {
                videoConfig = videoConfigProvider.getVideoConfig()
                isVideoConfigWarningAlreadySend = false
            } catch (ex: PlayerVideoConfigException.PlayerPlaylistInitialisationException) {
                if (!isVideoConfigWarningAlreadySend) {
                    Timber.w("PlayerContentStateController#calculatePositionAndDuration: VideoConfig is not yet initialised. " +
                            "For first app start its fine, since we have no VideoConfig yet nor any from shared preferences.")
                    isVideoConfigWarningAlreadySend = true
                }
            }
        } else {
            isVideoConfigWarningAlreadySend = false
        }
        if (contentPositionMs == null) {
            // The start time is scaled by 1000 to milliseconds, e.g. 90 becomes 90000.
            contentPositionMs = videoConfig?.timestamps?.startAtTime?.let { it * 1000 }
        }
        if (contentDurationMs == null) {
            // The duration is scaled by 1000, e.g. 3600 becomes 3600000.
            contentDurationMs = videoConfig?.meta?.duration?.let { it * 1000 }
        }
        return Pair(contentPositionMs, contentDurationMs)
    }

    /**
     * [StateFlow] with the content state which will emit a state every Milliseconds defined by
     * [contentStateFlowUpdateIntervalMs]
     */
    override fun getContentStateFlow(): StateFlow<PlayerContentState> = contentMutableStateFlow.asStateFlow()

    /**
     * Runs one update right away, outside the polling interval.
     */
    fun handleMediaItemTransition() {
        coroutineScope.launch { updateStateReportingErrors() }
    }

    private suspend fun updateStateReportingErrors() {
        try {
            updateState()
        } catch (e: CancellationException) {
            // Job was cancelled during execution, we don't need to report this, but a loop will stop.
            throw e
        } catch (e: Throwable) {
            // Any other failure is reported and the loop keeps running.
            handleError(e)
        }
    }

    suspend fun resetPlayerContentState() {
        emitMutex.withLock {
            contentMutableStateFlow.emit(PlayerContentState())
        }
    }

    suspend fun updateIsAdPlaying(isAdPlaying: Boolean) {
        emitMutex.withLock {
            contentMutableStateFlow.emit(contentMutableStateFlow.value.copy(isAdPlaying = isAdPlaying))
        }
    }

    fun updateIsBuffering(isBuffering: Boolean) = coroutineScope.launch {
        emitMutex.withLock {
            contentMutableStateFlow.emit(contentMutableStateFlow.value.copy(isBuffering = isBuffering))
        }
    }

    /**
     * Use this method for non-linear ad (library) states. For video-ad state use [updateIsAdPlaying]
     */
    suspend fun updateIsNonLinearAdPlaying(isNonLinearAdPlaying: Boolean) {
        // Stored in a field so later polls in updateState keep this flag and do not reset it from
        // the player.
        this.isNonLinearAdPlaying = isNonLinearAdPlaying

        emitMutex.withLock {
            contentMutableStateFlow.emit(contentMutableStateFlow.value.copy(isNonLinearAdPlaying = isNonLinearAdPlaying))
        }
    }

    fun updateIsPlaying(isPlaying: Boolean) = coroutineScope.launch {
        emitMutex.withLock {
            contentMutableStateFlow.emit(contentMutableStateFlow.value.copy(isPlaying = isPlaying))
        }
    }
}

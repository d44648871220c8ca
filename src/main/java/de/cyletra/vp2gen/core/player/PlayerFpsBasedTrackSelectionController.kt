/*
 * Watches recent frame-rate samples and, when the current playlist item plays at a low average
 * fps, disables the highest-resolution selected video track so the player is left with lighter
 * ones. initialise launches one coroutine on the injected scope that reads remote config once and,
 * if the feature is enabled, runs startFpsBasedTrackSelection for every emitted sample list;
 * release cancels that job. Player state is read on mainDispatcher, and each drop is persisted,
 * announced as a TrackKill event and timestamped in lastTrackDropTimeMs so later samples respect a
 * cool-down.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.Format
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.internal.remoteconfig.model.RemoteFpsTrackSelectionParameters
import de.cyletra.player.core.model.meta.PlayerDisabledVideoTrack
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.TrackKill
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.usecase.PlayerEnoughBandwidthUseCase
import de.cyletra.vp2gen.model.PlayerFPS
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The injected coroutineScope bounds the collector's lifetime, and mainDispatcher defaults to
 * Dispatchers.Main and is used for every player access.
 */
class PlayerFpsBasedTrackSelectionController(
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val forwardingPlayer: CBCForwardingPlayer,
    private val fpsProvider: PlayerFPSProvider,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val remoteConfigProvider: PlayerRemoteConfigProvider,
    private val timeProvider: PlayerTimeProvider,
    private val enoughBandwidthUseCase: PlayerEnoughBandwidthUseCase,
    private val pluginEventManager: PluginEventManager,
    private val preferences: PlayerPreferences,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) {

    /**
     * Holds the single running collector so initialise and release can cancel it.
     */
    private var trackSelectionJob: Job? = null

    @VisibleForTesting
    var lastTrackDropTimeMs: Long = 0L

    fun initialise() {
        // Cancelling first keeps a repeated initialise from leaving two collectors acting on the
        // same samples.
        trackSelectionJob?.cancel("Recreate trackSelectionJob.")
        trackSelectionJob =
            coroutineScope.launch {
                try {
                    val remoteConfig = remoteConfigProvider.getRemoteConfig()
                    val fpsTrackSelectionParameters = remoteConfig.streaming.fpsTrackSelection
                    // The config is read once per initialise, so a changed remote value only
                    // applies after the next initialise; when disabled the coroutine ends at once.
                    if (fpsTrackSelectionParameters.enableFpsTrackSelection) {
                        Timber.d("PlayerFpsBasedTrackSelectionController:initialise start fps based track selection.")
                        // collect suspends until the job is cancelled or the flow completes, and
                        // each list is handled in turn, so a slow drop delays the next evaluation.
                        fpsProvider.lastFpsFlow.collect { lastFpsValues ->
                            startFpsBasedTrackSelection(
                                config = fpsTrackSelectionParameters,
                                fpsValues = lastFpsValues,
                            )
                        }
                    }
                } finally {
                    // Runs on cancellation from release or a re-initialise as well as when config
                    // or flow throw; the exception still propagates.
                    Timber.d("PlayerFpsBasedTrackSelectionController::initialise stopped fps based track selection.")
                }
            }
    }

    fun release() {
        trackSelectionJob?.cancel("Player is destroyed. Intended cancellation.")
    }

    @VisibleForTesting
    internal suspend fun startFpsBasedTrackSelection(
        config: RemoteFpsTrackSelectionParameters,
        fpsValues: List<PlayerFPS>,
    ) {
        val currentTimeMs = timeProvider.currentTimeInMs
        // Without a current playlist item nothing is evaluated.
        val currentPlaylistItem =
            videoConfigProvider.getCurrentPlaylistItem() ?: return
        if (isFPSEnough(
                lastFpsValues = fpsValues,
                config = config,
                currentTimeInMs = currentTimeMs,
                currentContentId = currentPlaylistItem.videoConfig.meta.id,
            ).not()
        ) {
            // Returns when there is no candidate, that is fewer than two selected tracks or none
            // meeting both minimum bounds.
            val highestResolutionSelectedTrack =
                getHighestResolutionSelectedTrack(
                    widthMinBound = config.widthMinBound,
                    heightMinBound = config.heightMinBound,
                )
                    ?: return
            // The frame rate is truncated to Int; the track is dropped only when the use case
            // reports enough bandwidth for it.
            if (enoughBandwidthUseCase.isEnoughBandwidth(
                    width = highestResolutionSelectedTrack.width,
                    height = highestResolutionSelectedTrack.height,
                    frameRate = highestResolutionSelectedTrack.frameRate.toInt(),
                )
            ) {
                disableVideoTrack(
                    track = highestResolutionSelectedTrack,
                    contentId = currentPlaylistItem.videoConfig.meta.id,
                    currentTimeInMs = currentTimeMs,
                )
            }
        }
    }

    private fun isFPSEnough(
        lastFpsValues: List<PlayerFPS>,
        config: RemoteFpsTrackSelectionParameters,
        currentTimeInMs: Long,
        currentContentId: String,
    ): Boolean {
        // Window of the last numOfFpsValues samples, kept only for the current content; with 5
        // required and one of the last 5 from the previous item, 4 remain and the size check stops
        // the drop.
        val fpsValues =
            lastFpsValues.takeLast(config.numOfFpsValues).filter { fps ->
                fps.id == currentContentId
            }
        if (isLessFPSValues(
                lastFpsValues = fpsValues,
                numOfFpsValues = config.numOfFpsValues,
            )
        ) {
            // not enough fps values of the current content were recorded, so no track is dropped
            return true
        }
        if (isLastDropTimeToClose(
                currentTimeInMs = currentTimeInMs,
                config = config,
            )
        ) {
            // the last track drop happened too recently, so no track is dropped
            return true
        }
        // The earlier size check, with a positive numOfFpsValues, keeps fpsValues non-empty here,
        // which first() inside this check needs.
        if (isFPSFromOldSession(
                currentTimeInMs = currentTimeInMs,
                lastFpsValues = fpsValues,
                config = config,
            )
        ) {
            // the oldest of the fps values was recorded too long ago, so no track is dropped
            return true
        }
        // Returns false, which triggers a drop, only when all three guards passed and the average
        // is below fpsAverageMin.
        return isAverageFPSHigh(lastFpsValues = fpsValues, config = config)
    }

    private suspend fun disableVideoTrack(
        track: Format,
        contentId: String,
        currentTimeInMs: Long,
    ) {
        // Order: breadcrumb, persisted disabled track for this content id, selector call, plugin
        // event, then the timestamp.
        errorReportingProvider.leaveBreadcrumb(
            "PlayerFpsBasedTrackController::Dropping current video track with resolution: ${track.width}x${track.height}.",
        )
        preferences.setDisabledVideoTrack(
            disabledVideoTrack =
                PlayerDisabledVideoTrack(
                    id = contentId,
                    width = track.width,
                    height = track.height,
                )
        )
        // Only the selector lookup runs on the main dispatcher; when it returns null the track is
        // not disabled, yet the preference, event and timestamp are still set.
        withContext(mainDispatcher) {
            forwardingPlayer.getTrackSelector()
        }?.disableVideoTrack(format = track)
        pluginEventManager.fireEvent(TrackKill(width = track.width, height = track.height))
        lastTrackDropTimeMs = currentTimeInMs
    }

    @VisibleForTesting
    fun isLessFPSValues(
        lastFpsValues: List<PlayerFPS>,
        numOfFpsValues: Int,
    ): Boolean = lastFpsValues.size < numOfFpsValues

    @VisibleForTesting
    fun isLastDropTimeToClose(
        currentTimeInMs: Long,
        config: RemoteFpsTrackSelectionParameters,
    ): Boolean = currentTimeInMs < lastTrackDropTimeMs + config.timeBetweenDropMs

    @VisibleForTesting
    fun isFPSFromOldSession(
        currentTimeInMs: Long,
        lastFpsValues: List<PlayerFPS>,
        config: RemoteFpsTrackSelectionParameters,
    ): Boolean =
        currentTimeInMs - lastFpsValues.first().timeMs > config.timeBetweenOldestFpsMs

    @VisibleForTesting
    fun isAverageFPSHigh(
        lastFpsValues: List<PlayerFPS>,
        config: RemoteFpsTrackSelectionParameters,
    ): Boolean {
        val fpsValues = lastFpsValues.map { it.fps }
        // Samples 20, 22 and 24 average to 22; with fpsAverageMin 25 this returns false and a drop
        // follows.
        val fpsAverage = fpsValues.sum() / fpsValues.size
        return fpsAverage >= config.fpsAverageMin
    }

    private suspend fun getHighestResolutionSelectedTrack(
        widthMinBound: Int,
        heightMinBound: Int,
    ): Format? {
        // Tracks are read on mainDispatcher, where the player is accessed.
        val currentTracks =
            withContext(mainDispatcher) {
                forwardingPlayer.currentTracks
            }
        // Only the first video group in the current tracks is inspected.
        val currentTrackGroup =
            currentTracks.groups.firstOrNull { trackGroup ->
                trackGroup.type == TRACK_TYPE_VIDEO
            }
        return currentTrackGroup
            ?.let { trackGroup ->
                trackGroup.mediaTrackGroup.length.let { trackSize ->
                    val selectedTracks =
                        mutableListOf<Format>().apply {
                            // Collects the formats of every track in the group that the player
                            // currently has selected.
                            for (trackIndex in 0 until trackSize) {
                                if (trackGroup.isTrackSelected(trackIndex)) {
                                    this += trackGroup.getTrackFormat(trackIndex)
                                }
                            }
                        }
                    // A single selected track gives null, so the only remaining option is never
                    // disabled.
                    if (selectedTracks.size > 1) {
                        // Keeps tracks meeting both bounds and picks the largest pixel area; with
                        // bounds 1280x720, 1920x1080 (2073600) wins over 1280x720 (921600), and
                        // ties keep the first.
                        selectedTracks
                            .filter { track ->
                                track.width >= widthMinBound &&
                                    track.height >= heightMinBound
                            }.maxByOrNull { track ->
                                track.width * track.height
                            }
                    } else {
                        null
                    }
                }
            }
    }
}

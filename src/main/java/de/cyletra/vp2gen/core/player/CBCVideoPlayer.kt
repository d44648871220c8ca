/*
 * Wraps the forwarding ExoPlayer for content playback. It listens to player and analytics
 * callbacks, fires plugin events, and hands the heavier work to job objects launched on the shared
 * coroutine scope: preparing, restarting, track selection, surface attachment and tracks-changed
 * handling. initialize must run before playout, because it registers this object as a listener,
 * starts the quality jobs, attaches the surface and creates the control proxy that seeking relies
 * on. Velnodex state lives in velnodexHandle: it is attached on every media item transition, and
 * detached on a content change, on a restart and after a successful release. Player reads and
 * writes run on mainDispatcher, while config lookups and track selection run on ioDispatcher.
 */
package de.cyletra.vp2gen.core.player

import android.view.View

import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.exception.PlayerConfigException
import de.cyletra.player.core.model.playerconfig.PlayerConfig
import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.AfterSdDowngrade
import de.cyletra.vp2gen.AspectRatioChanged
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.error.PlayerBaseErrorHandler
import de.cyletra.vp2gen.core.player.error.VideoPlayerErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerCreateTrackSelectionTriggerFlowUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerInitialTrackSelectionUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSendVideoQualityChangedEventUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.PlayerFriendlyObstructionsCallback
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

import timber.log.Timber

/**
 * Adds video-specific behaviour to CBCPlayerBase. Several dependencies are kept as internal
 * properties rather than private ones, so code in the same module holding this instance, such as
 * the jobs it launches, can read them.
 */
class CBCVideoPlayer(
    cbcForwardingPlayer: CBCForwardingPlayer,
    coroutineScope: CoroutineScope,
    friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback? = null,
    coreErrorListener: PlayerCoreErrorListener,
    errorReportingProvider: PlayerErrorReportingProvider,
    videoConfigProvider: PlayerVideoConfigProvider,
    playerConfigProvider: PlayerConfigProvider,
    fpsBasedTrackSelectionController: PlayerFpsBasedTrackSelectionController,
    createTrackSelectionTriggerFlowUseCase: PlayerCreateTrackSelectionTriggerFlowUseCase,
    initialTrackSelectionUseCase: PlayerInitialTrackSelectionUseCase,
    trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase,
    sendVideoQualityChangedEventUseCase: PlayerSendVideoQualityChangedEventUseCase,
    shouldHandleConfigurationChanges: Boolean,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    stateHandler: PlayerStateHandler,
    playerErrorHandler: PlayerBaseErrorHandler,
) : CBCPlayerBase(
    cbcForwardingPlayer,
    coroutineScope,
    stateHandler,
    mainDispatcher,
    ioDispatcher,
    playerErrorHandler,
    playerConfigProvider,
),
    Player.Listener,
    AnalyticsListener,
    PlayerCoreContextAwareKoinComponent {

    /**
     * Stays null until initialize creates it, so seekToCurrentPlayoutPosition does nothing before
     * then.
     */
    private var cbcPlayerControlProxy: CBCPlayerControlProxy? = null
    /**
     * Set by setView and cleared by onDestroy; it is null whenever the view passed in is not a
     * PlayerView.
     */
    var exoPlayerView: PlayerView? = null
        private set
    /**
     * Invoked by requestSkipAd and replaced or cleared through setRequestSkipListener.
     */
    private var requestSkipAdListener: (() -> Unit)? = null

    /**
     * Kept so that a repeated initialize cancels the previous track selection job before starting
     * a new one, and so release can cancel it.
     */
    private var selectedQualityJob: Job? = null
    /**
     * Holds the job returned by the quality-changed use case, under the same replace-and-cancel
     * rule as selectedQualityJob.
     */
    private var sendSelectedQualityChangeJob: Job? = null

    internal val friendlyObstructionsCallback: PlayerFriendlyObstructionsCallback? = friendlyObstructionsCallback
    internal val coreErrorListener: PlayerCoreErrorListener = coreErrorListener
    private val fpsBasedTrackSelectionController: PlayerFpsBasedTrackSelectionController =
        fpsBasedTrackSelectionController
    internal val createTrackSelectionTriggerFlowUseCase: PlayerCreateTrackSelectionTriggerFlowUseCase =
        createTrackSelectionTriggerFlowUseCase

    private val initialTrackSelectionUseCase: PlayerInitialTrackSelectionUseCase =
        initialTrackSelectionUseCase
    private val trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase =
        trackSelectionInitialisationUseCase
    private val sendVideoQualityChangedEventUseCase: PlayerSendVideoQualityChangedEventUseCase =
        sendVideoQualityChangedEventUseCase
    internal val shouldHandleConfigurationChanges: Boolean = shouldHandleConfigurationChanges

    /**
     * Resolved lazily through Koin on first access.
     */
    private val eventManager: PluginEventManager by inject()
    internal val npawAnalyticsController: PlayerNpawAnalyticsController by inject()
    private val velnodexController: PlayerVelnodexController by inject()
    /**
     * -1 means no Velnodex session is attached. It is restored only when detachPlayer reports
     * success.
     */
    private var velnodexHandle: Int = -1

    /**
     * Reading eventManager here resolves the lazy injection during construction, so the plugin
     * event manager must already be available when this class is created.
     */
    internal val adProgressController = PlayerAdProgressController(stateHandler, eventManager, coroutineScope)

    /**
     * The cast requires the error handler to be a VideoPlayerErrorHandler; any other type throws
     * ClassCastException during construction.
     */
    init {
        // Fire AfterSdDowngrade once the error handler has switched to SD
        (playerErrorHandler as VideoPlayerErrorHandler).setAfterSwitchToSdCallback {
            eventManager.fireEvent(AfterSdDowngrade)
        }
    }

    /**
     * Failures are reported instead of thrown, so a Velnodex problem never interrupts a media item
     * transition.
     */
    private suspend fun attachVelnodexTracking(playlistItem: PlayerPlayListItem) {
        try {
            val manifest = playlistItem.selectedManifest
            val source = manifest?.selectedSource
            if (!playlistItem.videoConfig.isAdOnly && source != null && source.isVelnodex && source.isVelnodexReplacedUrl) {
                // The handle is kept so detachVelnodex can pass the same value back. It is only set
                // for Velnodex sources with a replaced URL, and never for ad-only items.
                velnodexHandle = velnodexController.attachPlayer(cbcForwardingPlayer.exoPlayer, source)
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates instead of being swallowed
            // by the generic catch below.
            throw cancellationException
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable)
        }
    }

    /**
     * Reports content that contains DRM protected tracks while the playlist item has no license server.
     */
    internal fun checkDRMConfig(mediaItem: MediaItem?, tracks: Tracks) {
        // A tag that is not a ContentMediaTag gives a null playlist item, which counts as having
        // no license server.
        val playlistItem = (mediaItem?.localConfiguration?.tag as? ContentMediaTag)?.playlistItem
        val mediaItemHasLicenseServer = playlistItem?.currentLicenseServer != null
        val allGroups = tracks.groups
        // Scans every format of every group and returns at the first DRM-protected track, so a
        // single call reports at most once.
        if (allGroups.isNotEmpty()) {
            allGroups.forEach { tracksGroup ->
                for (i in 0 until tracksGroup.length) {
                    val currentFormat = tracksGroup.getTrackFormat(i)
                    if (currentFormat.drmInitData != null) {
                        // this track is DRM protected
                        if (!mediaItemHasLicenseServer) {
                            errorReportingProvider.report(
                                PlayerConfigException.PlayerConfigMissingLicenseServerException,
                                "CBCVideoPlayer::checkDRMConfig Content is DRM protected but we have no LicenseServer.",
                            )
                        }
                        return
                    }
                }
            }
        }
    }

    /**
     * Runs even when velnodexHandle is already -1; the handle is reset only when detachPlayer
     * returns true, so a failed detach keeps the old value for a later attempt.
     */
    private suspend fun detachVelnodex() {
        try {
            if (velnodexController.detachPlayer(cbcForwardingPlayer.exoPlayer, velnodexHandle)) {
                velnodexHandle = -1
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable)
        }
    }

    /**
     * A configured start time wins even for live streams and is scaled by 1000, so 90 becomes
     * 90000. A live stream without one gets C.TIME_UNSET and leaves the start position to the
     * player; anything else starts at 0.
     */
    private fun getStartAtTimeOrZero(videoConfig: VideoConfig): Long {
        return when {
            videoConfig.timestamps.startAtTime > 0 ->
                videoConfig.timestamps.startAtTime * 1000
            videoConfig.isLivestream -> C.TIME_UNSET
            else -> 0
        }
    }

    private fun leaveBreadcrumb(msg: String) {
        errorReportingProvider.leaveBreadcrumb(msg)
    }

    /**
     * Runs on ioDispatcher and initialises video track selection only when the base class supplies
     * a track selector; a null selector ends in a warning and no selection.
     */
    internal suspend fun performTrackSelection(quality: PlayerVideoQuality?) {
        withContext(ioDispatcher) {
            getTrackSelector().also { trackSelector ->
                if (existsTrackSelectorWarnIfNull(trackSelector)) {
                    trackSelector?.let {
                        trackSelectionInitialisationUseCase.initialiseVideoTrackSelection(
                            quality,
                            it,
                        )
                    }
                }
            }
        }
    }

    /**
     * The ad flag is cleared synchronously before the prepare job is launched on mainDispatcher,
     * so state reads made right after this call already see content, not an ad.
     */
    private fun preparePlayback(
        startPosition: Long,
        mediaItemIndex: Int?,
        playWhenReady: Boolean?,
    ) {
        stateHandler.updateIsAdPlaying(false)
        coroutineScope.launch(mainDispatcher) {
            CBCVideoPlayerPreparePlaybackJob(
                mediaItemIndex,
                this@CBCVideoPlayer,
                startPosition,
                playWhenReady,
            ).run()
        }
    }

    /**
     * The video config is read in the scope's own context, and only the restart job runs on
     * mainDispatcher; a missing config counts as not live.
     */
    private fun restartPlaybackWhenLive() {
        coroutineScope.launch {
            val isLiveStream = this@CBCVideoPlayer.getVideoConfig()?.isLivestream ?: false

            withContext(mainDispatcher) {
                CBCVideoPlayerRestartPlaybackJob(
                    this@CBCVideoPlayer,
                    isLiveStream,
                ).run()
            }
        }
    }

    /**
     * Resets every plugin between content items, as handleMediaItemTransition does on a content
     * change.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    suspend fun cleanupEventManager() {
        eventManager.resetPlugins()
    }

    /**
     * Uses forceSetPlayWhenReady rather than the regular setter, on the main dispatcher, and
     * leaves a breadcrumb afterwards.
     */
    suspend fun forcePausePlayer() {
        withContext(mainDispatcher) {
            cbcForwardingPlayer.forceSetPlayWhenReady(false)
        }
        leaveBreadcrumb("CBCVideoPlayer::forcePausePlayer")
    }

    internal fun getPlayerConfig(): PlayerConfig =
        playerConfigProvider.getPlayerConfig()

    internal suspend fun getVideoConfig(): VideoConfig? {
        return videoConfigProvider.getVideoConfig()
    }

    @VisibleForTesting
    override suspend fun handleMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
        currentMediaItemIndex: Int,
    ): Boolean {
        // A missing or foreign tag leaves every derived value null and ends in the early return
        // below.
        val mediaItemTag = mediaItem?.localConfiguration?.tag as? ContentMediaTag
        val playlistItem = mediaItemTag?.playlistItem
        val mediaId = playlistItem?.id
        val videoConfig = playlistItem?.videoConfig
        val isContentPlaying = this@CBCVideoPlayer.isPlayingContent()
        val id = videoConfig?.meta?.id
        errorReportingProvider.leaveBreadcrumb("CBCVideoPlayer::handleMediaItemTransition reason $reason isContentPlaying: $isContentPlaying mediaItem: $id")
        // Returning false tells the caller that no content change happened, so nothing is reset or
        // attached.
        if (videoConfig == null || mediaId == null) {
            errorReportingProvider.leaveBreadcrumb(
                "CBCVideoPlayer::handleMediaTemTransition with null videConfig or mediaId. This should only be the case for empty playlists.",
            )
            return false
        }

        // Plugins are reset and Velnodex detached only when the current item really changed.
        // Tracking below is attached on every transition.
        val hasContentChanged = videoConfigProvider.setCurrentPlayingIndex(mediaId)
        if (hasContentChanged) {
            errorReportingProvider.leaveBreadcrumb("CBCVideoPlayer::handleMediaItemTransition set new playlist item and reset plugins.")
            // new content: clean up EventManager and detach Velnodex
            cleanupEventManager()
            detachVelnodex()
        }
        playlistItem?.let { attachVelnodexTracking(it) }
        return hasContentChanged
    }

    /**
     * Everything runs on ioDispatcher except surface attachment, which switches to mainDispatcher.
     * The base initialization comes first, and the initial quality is computed before the jobs
     * that depend on it are started.
     */
    override suspend fun initialize(hasContentStartEventFiredOverride: Boolean?) {
        withContext(ioDispatcher) {
            super.initialize(hasContentStartEventFiredOverride)
            Timber.d("CBCVideoPlayer::initialize")
            val newQuality = initialTrackSelectionUseCase.invoke(cbcForwardingPlayer)

            // Send the videoQuality to the listener
            sendSelectedQualityChangeJob?.cancel()
            // The use case returns the job itself, which is stored so release can cancel it.
            sendSelectedQualityChangeJob = sendVideoQualityChangedEventUseCase.invoke(coroutineScope)

            // Cancelling first leaves only one track selection job running when initialize is
            // called again.
            selectedQualityJob?.cancel()
            selectedQualityJob = coroutineScope.launch {
                CBCVideoPlayerTrackSelectionJob(this@CBCVideoPlayer, newQuality).run()
            }
            // Registers for both player and analytics callbacks; release removes both
            // registrations.
            cbcForwardingPlayer.addListener(this@CBCVideoPlayer)
            cbcForwardingPlayer.addAnalyticsListener(this@CBCVideoPlayer)

            withContext(mainDispatcher) {
                CBCVideoPlayerSurfaceAttachJob(this@CBCVideoPlayer).run()
            }

            // Created only after the listeners and the surface are in place; any earlier seek
            // attempt is a no-op.
            cbcPlayerControlProxy = CBCPlayerControlProxy(cbcForwardingPlayer)
            fpsBasedTrackSelectionController.initialise()
        }
    }

    /**
     * A saved position wins over the configured start. For example, lastPosition 5000 resumes at
     * 5000 ms, while null with startAtTime 12 starts at 12000 ms. Nothing is prepared when there
     * is no video config.
     */
    suspend fun initializePlayout(
        lastPosition: Long?,
        lastMediaItemIndex: Int,
        playWhenReady: Boolean?,
    ) {
        getVideoConfig()?.let { videoConfig ->
            preparePlayback(
                lastPosition ?: getStartAtTimeOrZero(videoConfig),
                lastMediaItemIndex,
                playWhenReady,
            )
        }
    }

    /**
     * join waits for every plugin to handle PlayerStopped before the FPS controller is released
     * and the view reference is dropped.
     */
    suspend fun onDestroy() {
        withContext(mainDispatcher) {
            eventManager.fireEvent(PlayerStopped(cbcForwardingPlayer.playerId)).join()
            fpsBasedTrackSelectionController.release()
            exoPlayerView = null
        }
    }

    /**
     * The analytics callback is synchronous, so the error is passed to the base handler in a new
     * coroutine on the shared scope.
     */
    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        coroutineScope.launch {
            handlePlayerError(error)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        // The base class handles the tracks first, and the current media item is captured
        // synchronously so the job sees the item that was current when the callback fired.
        super<CBCPlayerBase>.onTracksChanged(tracks)
        val mediaItem = cbcForwardingPlayer.currentMediaItem
        coroutineScope.launch {
            CBCVideoPlayerTracksChangedJob(this@CBCVideoPlayer, mediaItem, tracks).run()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        Timber.d(
            "CBCVideoPlayer::onVideoSizeChanged " +
                "width=${videoSize.width} " +
                "height=${videoSize.height} " +
                "pixelWidthHeightRatio=${videoSize.pixelWidthHeightRatio}",
        )
        // This is the display aspect ratio, e.g. 1920 * 1.0 / 1080 ≈ 1.78. A pixel ratio of 1.333
        // on 1440x1080 also gives ≈ 1.78. The unknown size 0 x 0 has no ratio and fires none.
        val aspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        if (videoSize.height != 0) eventManager.fireEvent(AspectRatioChanged(aspectRatio))
        // Called on every size change; the launched job receives the live flag and decides itself
        // whether to restart.
        restartPlaybackWhenLive()
    }

    override suspend fun release(): Boolean {
        leaveBreadcrumb("CBCVideoPlayer::release")
        // The base release decides the result; this method returns it unchanged.
        val result = super.release()
        // Velnodex is detached only if the base release succeeded. Listener removal and job
        // cancellation happen either way.
        if (result) {
            detachVelnodex()
        }

        // Removing both listeners stops further callbacks from reaching this object after release.
        cbcForwardingPlayer.removeListener(this)
        cbcForwardingPlayer.removeAnalyticsListener(this)
        // Both jobs are cancelled with a named cause, so their cancellation can be told apart from
        // other cancellations.
        sendSelectedQualityChangeJob?.cancel(cause = CancellationException("Player is releasing."))
        selectedQualityJob?.cancel(cause = CancellationException("Player is releasing."))
        leaveBreadcrumb("CBCVideoPlayer::release ended")
        return result
    }

    /**
     * Does nothing when no listener has been set.
     */
    fun requestSkipAd() {
        Timber.d("CBCPlayer:: requestSkipAd $requestSkipAdListener")
        requestSkipAdListener?.invoke()
    }

    override suspend fun restartPlayback() {
        Timber.d("CBCPlayer::restartPlayback")
        // Detaching first keeps the old Velnodex handle from staying attached to the restarted
        // playlist.
        detachVelnodex()
        val videoConfig = videoConfigProvider.getVideoConfig()
        val isLiveStream = videoConfig?.isLivestream == true
        // Video on demand resumes from the current content position, while live uses C.TIME_UNSET
        // so the player rejoins at its default live position.
        val position: Long = if (!isLiveStream) {
            withContext(mainDispatcher) {
                forwardingPlayer.contentPosition
            }
        } else {
            C.TIME_UNSET
        }

        // The index and the playWhenReady flag are each read on mainDispatcher, because the player
        // must be accessed from that thread.
        val index = withContext(mainDispatcher) { forwardingPlayer.currentMediaItemIndex }
        val playWhenReadyFlag = withContext(mainDispatcher) { forwardingPlayer.playWhenReady }
        // Rebuilds the playlist through the base class with the captured position, index and play
        // flag.
        setPlayListAndPlay(position, index, playWhenReadyFlag)
    }

    suspend fun resumePlayer() {
        val autoplayOnResume = playerConfigProvider.getPlayerConfig().autoplayOnResume

        // An ad in progress always resumes; content resumes only when autoplayOnResume is set, and
        // otherwise stays paused. The breadcrumb is written in both cases.
        if (autoplayOnResume || stateHandler.isAdPlaying) {
            withContext(mainDispatcher) {
                cbcForwardingPlayer.setPlayWhenReady(true)
            }
        }
        leaveBreadcrumb("CBCVideoPlayer::resumePlayer autoplayOnResume=$autoplayOnResume")
    }

    internal suspend fun seekToCurrentPlayoutPosition() {
        withContext(mainDispatcher) {
            // Seeks to the position the player is already at; while the proxy is null the safe
            // call skips the seek entirely.
            cbcPlayerControlProxy?.seekTo(cbcPlayerControlProxy?.currentPosition ?: 0)
        }
    }

    /**
     * Passing null removes the listener, which makes requestSkipAd a no-op.
     */
    fun setRequestSkipListener(listener: (() -> Unit)?) {
        Timber.d("CBCPlayer:: set requestSkipAdListener $listener")
        requestSkipAdListener = listener
    }

    suspend fun setView(view: View) {
        withContext(mainDispatcher) {
            // Any view that is not a PlayerView clears the stored reference and attaches nothing.
            exoPlayerView = view as? PlayerView
            exoPlayerView?.player = forwardingPlayer
        }
    }
}

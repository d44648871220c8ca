/*
 * Drives a forwarding ExoPlayer instance from a playlist supplied by config providers. It also
 * turns player callbacks into plugin events, state-handler calls and error handling. initialize()
 * must run first: it sets up track selection, registers this object and the state handler as
 * listeners, fires AfterPrepared and creates the control proxy. initializePlayout() or
 * restartPlayback() then builds media items, prepares the player and applies autoplay. On each
 * media item transition, Velnodex tracking is detached and re-attached, and plugin state is reset
 * when the current item changes. Two pieces of state are shared across coroutines: the
 * once-per-item before-content-start flag, which is guarded by a mutex, and the Velnodex handle
 * used by attach and detach. release() ends the lifecycle.
 */
package de.cyletra.vp2gen.core.player

import android.view.View
import androidx.annotation.VisibleForTesting
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize
import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.AfterSdDowngrade
import de.cyletra.vp2gen.AspectRatioChanged
import de.cyletra.vp2gen.PlayerStopped
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.SeekFinished
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.config.model.PlayerPlayListItem
import de.cyletra.vp2gen.core.VideoPlayer
import de.cyletra.vp2gen.core.VideoPlayerControl
import de.cyletra.vp2gen.core.VideoQuality
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.core.player.error.PlayerBaseErrorHandler
import de.cyletra.vp2gen.core.player.error.VideoPlayerErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerVideoTrackSelectionInitialisationUseCase
import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.interfaces.FriendlyObstructionsProvider
import de.cyletra.vp2gen.interfaces.OnAdClickListener
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.interfaces.SkipAdStateListener
import de.cyletra.vp2gen.model.meta.PlayerConfig
import de.cyletra.vp2gen.model.meta.VideoConfig
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.util.setMaxVideoBitRateOrMaxDefaultOnLollipop
import de.cyletra.vp2gen.velnodex.PlayerVelnodexController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import timber.log.Timber

@Suppress("TooManyFunctions")
class CBCPlayer(
    cbcForwardingPlayer: CBCForwardingPlayer,
    coroutineScope: CoroutineScope,
    onAdClickListener: OnAdClickListener? = null,
    skipAdStateListener: SkipAdStateListener? = null,
    friendlyObstructionsProvider: FriendlyObstructionsProvider? = null,
    internal val coreErrorListener: PlayerCoreErrorListener,
    internal val errorReportingProvider: PlayerErrorReportingProvider,
    internal val videoConfigProvider: PlayerVideoConfigProvider,
    private val playerConfigProvider: PlayerConfigProvider,
    private val mediaItemFactory: PlayerMediaItemFactory,
    private val fpsBasedTrackSelectionController: PlayerFpsBasedTrackSelectionController,
    private val trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    stateHandler: PlayerStateHandler,
    playerErrorHandler: PlayerBaseErrorHandler
) : CBCPlayerBase(
    cbcForwardingPlayer,
    coroutineScope = coroutineScope,
    stateHandler = stateHandler,
    mainDispatcher = mainDispatcher,
    ioDispatcher = ioDispatcher,
    playerErrorHandler = playerErrorHandler
),
    VideoPlayer,
    AnalyticsListener,
    DrmSessionEventListener,
    TrackChangeListener {

    /**
     * Stays null until initialize() has run, so playerControl and the seek in setView do nothing
     * before that.
     */
    private var cbcPlayerControlProxy: CBCPlayerControlProxy? = null

    /**
     * Assigned only in setView and cleared in onDestroy; it is null whenever the view passed was
     * not a PlayerView.
     */
    var exoPlayerView: PlayerView? = null
        private set
    /**
     * Reset to false whenever the current playlist item changes, and may be forced by
     * initializePlayout when a caller restores earlier state.
     */
    var hasBeforeContentStartEventBeenFired: Boolean = false
        private set
    /**
     * Invoked by requestSkipAd; while it is null, a skip request is silently ignored.
     */
    private var requestSkipAdListener: (() -> Unit)? = null

    /**
     * Koin resolves these lazily on first access, not at construction.
     */
    private val deviceDetection: DeviceDetection by inject()
    private val eventManager: PluginEventManager by inject()
    internal val npawAnalyticsController: PlayerNpawAnalyticsController
        by inject()
    private val playerController: PlayerController
        by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider
        by inject()
    private val velnodexController: PlayerVelnodexController
        by inject()

    /**
     * Makes the read-check-write of hasBeforeContentStartEventBeenFired atomic across the
     * coroutines launched from player callbacks, so the event is propagated at most once per item.
     */
    private val fireBeforeContentMutex = Mutex()

    var hasNetwork = true
    /**
     * -1 means no Velnodex attachment is held.
     */
    private var velnodexHandle: Int = -1
    /**
     * Assigned in init and exposed to callers as adProgressProvider.
     */
    internal val adCallbackListener: PlayerAdProgressController

    init {
        // The cast throws ClassCastException if the handler passed in is not a
        // VideoPlayerErrorHandler, so constructing this class with any other handler type fails.
        with(playerErrorHandler as VideoPlayerErrorHandler) {
            setAfterSwitchToSdCallback {
                eventManager.fireEvent(AfterSdDowngrade, this@CBCPlayer)
            }
        }
        adCallbackListener = PlayerAdProgressController(
            stateHandler = stateHandler,
            eventManager = eventManager,
            onAdClickListener = onAdClickListener,
            skipAdStateListener = skipAdStateListener,
            friendlyObstructionsProvider = friendlyObstructionsProvider,
            player = this,
            coroutineScope = coroutineScope
        )
        // Runs last so the state handler receives this player after adCallbackListener has been
        // assigned.
        stateHandler.setPlayer(this)
    }

    /**
     * Both DRM error overloads return to the player thread at once and hand the exception to
     * handlePlayerError in a coroutine.
     */
    override fun onDrmSessionManagerError(
        mediaItemIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        error: Exception
    ) {
        coroutineScope.launch {
            handlePlayerError(error)
        }
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        coroutineScope.launch {
            handlePlayerError(error)
        }
    }

    /**
     * Every failure except cancellation is reported and swallowed, so a tracking problem never
     * stops a media item transition.
     */
    private suspend fun attachVelnodexTracking(playlistItem: PlayerPlayListItem) {
        try {
            val finalManifest = playlistItem.selectedManifest?.selectedSource
            // Tracking is attached only for non-ad-only items whose selected source is a Velnodex
            // source with a replaced URL.
            if (playlistItem.videoConfig.isAdOnly ||
                finalManifest == null ||
                !finalManifest.isVelnodex ||
                !finalManifest.isVelnodexReplacedUrl
            ) {
                return
            }
            // The returned handle is kept so detachVelnodex can later pass it back to the
            // controller.
            velnodexHandle = velnodexController.attachPlayer(cbcForwardingPlayer.exoPlayer, finalManifest)
        } catch (cancellationException: CancellationException) {
            // Rethrown so that coroutine cancellation is not absorbed by the catch-all below.
            throw cancellationException
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable)
        }
    }

    private suspend fun detachVelnodex() {
        try {
            // The handle goes back to -1 only when the controller reports a successful detach;
            // otherwise the old handle is kept for the next attempt.
            if (velnodexController.detachPlayer(cbcForwardingPlayer.exoPlayer, velnodexHandle)) {
                velnodexHandle = -1
            }
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            errorReportingProvider.report(throwable)
        }
    }

    private suspend fun fireBeforeContentStartIfIsContent(mediaItem: MediaItem?) {
        // Mutex protects the multiple writing to the hasBeforeContentStartEventBeenFired flag from different threads.
        with(fireBeforeContentMutex) {
            lock()
            try {
                val currentMediaItem = withContext(mainDispatcher) { cbcForwardingPlayer.currentMediaItem }
                // The caller captured the item when the callback fired. If playback has since
                // moved on, for example tracks changed on item A but B is current when the
                // coroutine runs, nothing is propagated for A.
                if (mediaItem != currentMediaItem) return@with
                val isPlayingAd = withContext(mainDispatcher) { cbcForwardingPlayer.isPlayingAd }

                // A missing tag or config counts as not ad-only, so such items can still trigger
                // the event.
                val isAdOnly = currentMediaItem?.contentMediaTag()?.playlistItem?.videoConfig?.isAdOnly ?: false
                if (!isPlayingAd && !hasBeforeContentStartEventBeenFired && !isAdOnly) {
                    stateHandler.propagateBeforeContentStart()
                    hasBeforeContentStartEventBeenFired = true
                }
            } finally {
                unlock()
            }
        }
    }

    /**
     * Converts seconds to milliseconds: startAtTime 30 gives 30000. A livestream with no start
     * time gives C.TIME_UNSET, which lets the player choose the default position. Any other item
     * starts at 0.
     */
    private fun getStartAtTimeOrZero(videoConfig: VideoConfig): Long = when {
        videoConfig.timestamps.startAtTime > 0 -> videoConfig.timestamps.startAtTime * 1_000L
        videoConfig.isLivestream -> C.TIME_UNSET
        else -> 0L
    }

    private fun leaveBreadcrumb(msg: String) {
        errorReportingProvider.leaveBreadcrumb(msg)
    }

    /**
     * Playlist setup and registration of the analytics listener run on the main dispatcher. The
     * listener is added only after setPlayListAndPlay has returned.
     */
    private fun preparePlayback(startPosition: Long, mediaItemIndex: Int?) {
        stateHandler.updateIsAdPlaying(isAdPlaying = false)
        coroutineScope.launch(mainDispatcher) {
            cbcForwardingPlayer.apply {
                setPlayListAndPlay(startPosition, mediaItemIndex)
                addAnalyticsListener(this@CBCPlayer)
            }
        }
    }

    internal suspend fun setPlayListAndPlay(startPositionMs: Long, lastMediaItemIndex: Int?) {
        // A null index falls back to the index held by videoConfigProvider.
        val currentMediaItemIndex = lastMediaItemIndex ?: videoConfigProvider.getCurrentMediaItemIndex()
        val playerConfig = getPlayerConfig()
        val remoteConfig = remoteConfigProvider.getRemoteConfig()

        val playlistItems = videoConfigProvider.getPlaylist()
        val mediaItems = mediaItemFactory.buildContentMediaItems(playlistItems, playerConfig, remoteConfig)
        // Index 0 with position 0 uses the plain setMediaItems overload. Index 2 with position 0,
        // or any index with position 5000 or TIME_UNSET, passes the index and position explicitly.
        if (currentMediaItemIndex > 0 || startPositionMs > 0 || startPositionMs == C.TIME_UNSET) {
            withContext(mainDispatcher) {
                cbcForwardingPlayer.setMediaItems(mediaItems, currentMediaItemIndex, startPositionMs)
            }
        } else {
            withContext(mainDispatcher) {
                cbcForwardingPlayer.setMediaItems(mediaItems)
            }
        }
        // Prepare must precede playWhenReady. Playback then starts only if autoplay is configured.
        withContext(mainDispatcher) {
            cbcForwardingPlayer.prepare()
            cbcForwardingPlayer.playWhenReady = playerConfig.autoplay
        }
    }

    @VisibleForTesting
    suspend fun cleanupEventManager() {
        eventManager.resetPlugins()
    }

    val adProgressProvider: PlayerAdProgressProvider
        get() = adCallbackListener

    override val playerControl: VideoPlayerControl?
        get() = cbcPlayerControlProxy

    internal suspend fun getPlayerConfig(): PlayerConfig = playerConfigProvider.getPlayerConfig()

    internal suspend fun getVideoConfig() = videoConfigProvider.getVideoConfig()

    @VisibleForTesting
    override suspend fun handleMediaItemTransition(mediaItem: MediaItem?, reason: Int, extra: Int) {
        val localConfigurationTag = mediaItem?.localConfiguration?.tag
        val internalMediaTag = localConfigurationTag as? ContentMediaTag
        val playlistItem = internalMediaTag?.playlistItem
        val id = playlistItem?.id
        val videoConfig = playlistItem?.videoConfig

        // check that we are actually not in advertising. transition can also be called during ad playback.
        val isContentPlaying = isPlayingContent()
        // isContentPlaying is used only in the breadcrumb; it does not affect the flow.
        val mediaItemId = videoConfig?.meta?.id
        leaveBreadcrumb("CBCPlayer::handleMediaItemTransition reason $reason isContentPlaying: $isContentPlaying mediaItem: $mediaItemId")

        if (playlistItem == null || videoConfig == null || id == null) {
            leaveBreadcrumb("CBCPlayer::handleMediaTemTransition with null videConfig or mediaId. This should only be the case for empty playlists.")
            return
        }

        // Reports whether the current item actually changed. Plugin reset and Velnodex detach
        // happen only then, while tracking is re-attached on every transition.
        val hasChanged = videoConfigProvider.setCurrentPlayingIndex(id)
        if (hasChanged) {
            errorReportingProvider.leaveBreadcrumb("CBCPlayer::handleMediaItemTransition set new playlist item and reset plugins.")
            // Cleared so that the next content start of the new item fires the event again.
            hasBeforeContentStartEventBeenFired = false
            cleanupEventManager()
            detachVelnodex()
        }
        // Runs even when hasChanged is false, so an unchanged item gets a new attach call without
        // a detach first.
        attachVelnodexTracking(playlistItem)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun initialize() {
        // Runs on the IO dispatcher and switches to main only where the player itself is touched.
        withContext(ioDispatcher) {
            Timber.d("CBCPlayer::initialize")

            (cbcForwardingPlayer.clock as CbcClock).registerExceptionHandler(this@CBCPlayer)
            val trackSelector = withContext(mainDispatcher) { cbcForwardingPlayer.initializeSelector() }

            // Track selection setup is skipped when initializeSelector returns null.
            trackSelector?.let { selector ->
                trackSelectionInitialisationUseCase.initialiseVideoTrackSelection(trackSelector = selector)
            }

            collectAudioLanguage()
            collectSubtitle()
            collectPlaybackSpeed()
            Timber.d("Collecting Jobs")
            // This object and the state handler are both registered as Player listeners; the state
            // handler is also an analytics listener. Player-thread listeners are initialised after
            // that, on main.
            cbcForwardingPlayer.addListener(this@CBCPlayer)
            cbcForwardingPlayer.addListener(stateHandler)
            cbcForwardingPlayer.addAnalyticsListener(stateHandler)
            withContext(mainDispatcher) {
                cbcForwardingPlayer.initializeListeners()
            }
            // AfterPrepared is fired before the control proxy exists, so playerControl is still
            // null at that point.
            eventManager.fireEvent(AfterPrepared(playerId = cbcForwardingPlayer.playerId), this@CBCPlayer)
            cbcPlayerControlProxy = CBCPlayerControlProxy(cbcForwardingPlayer)
            initEventLogger()
            fpsBasedTrackSelectionController.initialise()
        }
    }

    suspend fun initializePlayout(
        lastPosition: Long?,
        lastMediaItemIndex: Int,
        hasContentStartEventFiredOverride: Boolean?
    ) {
        // A non-null override replaces the flag before playback is prepared; null keeps the
        // current value.
        hasContentStartEventFiredOverride?.let { hasBeforeContentStartEventBeenFired = it }

        getPlayerConfig()
        // When no video config is available, playback is never prepared. lastPosition, when given,
        // takes precedence over the configured start time.
        getVideoConfig()?.let { videoConfig: VideoConfig ->
            val startPosition = lastPosition ?: getStartAtTimeOrZero(videoConfig)
            preparePlayback(startPosition = startPosition, mediaItemIndex = lastMediaItemIndex)
        }
    }

    suspend fun onDestroy() {
        withContext(mainDispatcher) {
            // join waits for the PlayerStopped event's job to finish before the FPS controller is
            // released and the view reference is dropped.
            eventManager.fireEvent(PlayerStopped(cbcForwardingPlayer.playerId), this@CBCPlayer).join()
            fpsBasedTrackSelectionController.release()
            exoPlayerView = null
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val mediaItem = cbcForwardingPlayer.currentMediaItem
        // Only the transition into playing can fire the content-start check; pausing does nothing
        // here.
        if (isPlaying) {
            coroutineScope.launch { fireBeforeContentStartIfIsContent(mediaItem) }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only user or programmatic seeks produce SeekFinished; other discontinuities, such as
        // auto transitions, are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) {
            eventManager.fireEvent(
                SeekFinished(
                    oldPosition.positionMs,
                    newPosition.positionMs
                )
            )
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        val mediaItem = cbcForwardingPlayer.currentMediaItem
        coroutineScope.launch { fireBeforeContentStartIfIsContent(mediaItem) }
    }

    @Suppress("UnsafeCallOnNullableType")
    override suspend fun onVideoQualityChange(videoQuality: VideoQuality) {
        val type = videoQuality.controlType
        // The bitrate limit is applied only when a track selector exists. The quality event below
        // is fired either way.
        getTrackSelector().takeIf { existsTrackSelectorWarnIfNull(it) }?.apply {
            buildUponParameters()
                ?.setMaxVideoBitRateOrMaxDefaultOnLollipop(deviceDetection, videoQuality.bitRate)?.let {
                withContext(mainDispatcher) { this@apply.setParameters(it) }
                }
        }
        eventManager.fireEvent(type, this@CBCPlayer)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        Timber.e("CBCPlayer::onVideoSizeChanged width=${videoSize.width} height=${videoSize.height} pixelWidthHeightRatio=${videoSize.pixelWidthHeightRatio}")
        // A zero height would divide by zero. Width 1920, height 1080 and pixel ratio 1.0 give
        // about 1.778.
        if (videoSize.height == 0) return
        val ratio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
        eventManager.fireEvent(AspectRatioChanged(ratio))
    }

    override suspend fun pausePlayer() {
        withContext(mainDispatcher) { cbcForwardingPlayer.playWhenReady = false }
        leaveBreadcrumb("CBCPlayer::pausePlayer")
    }

    override suspend fun release() {
        leaveBreadcrumb("CBCPlayer::release")
        // Throws if the clock is not a CbcClock, matching the cast in initialize().
        val clock = cbcForwardingPlayer.clock as CbcClock
        clock.unRegisterExceptionHandler(this@CBCPlayer)

        // When the controller reports that nothing was released, analytics, Velnodex and playback
        // speed are left as they are. cancelJobs() below still runs in both cases.
        playerController.release(cbcForwardingPlayer).also { released ->
            if (!released) return@also
            // reset analytics
            detachNpawAnalytics(npawAnalyticsController)
            detachVelnodex()
            // The playback speed controller is reset only when the player controller actually
            // released the player.
            speedController.reset()
        }
        cancelJobs()

        leaveBreadcrumb("CBCPlayer::release ended")
    }

    fun requestSkipAd() {
        Timber.d("CBCPlayer:: requestSkipAd $requestSkipAdListener")
        requestSkipAdListener?.invoke()
    }

    override suspend fun restartPlayback() {
        Timber.d("CBCPlayer::restartPlayback")
        // Detached first so tracking can be attached again on the transition that follows from
        // setting the playlist anew.
        detachVelnodex()
        val videoConfig = getVideoConfig()
        // Livestreams restart at the default position rather than at a stale offset; on-demand
        // items resume where they were.
        val startPosition = if (videoConfig?.isLivestream == true) {
            C.TIME_UNSET
        } else {
            withContext(mainDispatcher) { cbcForwardingPlayer.currentPosition }
        }
        val mediaItemIndex = withContext(mainDispatcher) { cbcForwardingPlayer.currentMediaItemIndex }
        // The full media item list is rebuilt from the providers, so config changes since the last
        // setup take effect.
        setPlayListAndPlay(startPosition, mediaItemIndex)
    }

    override suspend fun resumePlayer() {
        val playerConfig: PlayerConfig = getPlayerConfig()
        val isAutoPlayOnResume: Boolean = playerConfig.autoplayOnResume

        // playback is always resumed while an ad is playing
        if (isAutoPlayOnResume || stateHandler.isAdPlaying) {
            withContext(mainDispatcher) { cbcForwardingPlayer.playWhenReady = true }
        }

        leaveBreadcrumb("CBCPlayer::resumePlayer autoplayOnResume=$isAutoPlayOnResume")
    }

    fun setRequestSkipListener(listener: (() -> Unit)?) {
        Timber.d("CBCPlayer:: set requestSkipAdListener $listener")
        requestSkipAdListener = listener
    }

    override suspend fun setView(view: View) {
        withContext(mainDispatcher) {
            // Passing any other View type leaves exoPlayerView null, and then no PlayerView gets
            // the player.
            exoPlayerView = view as? PlayerView
            exoPlayerView?.let { playerView: PlayerView ->
                playerView.setPlayer(forwardingPlayer)
            }
            // Seeking to the current position nudges the player after the surface changes. It is a
            // no-op before initialize() has created the proxy.
            cbcPlayerControlProxy?.seekTo(cbcPlayerControlProxy?.currentPosition ?: 0L)
        }
    }

    companion object {
        const val TEXT_TRACK = 2
    }
}

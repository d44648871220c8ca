/*
 * Base class that ties a forwarding ExoPlayer to plugin events, player state, track and speed
 * selection, and error recovery. Subclasses supply handleMediaItemTransition and restartPlayback.
 * initialize registers this player for stream checks and starts three collector jobs for audio,
 * subtitle and speed, and adds the listeners. setPlayListAndPlay then builds the items on the IO
 * dispatcher and prepares the player on the main dispatcher. Listener callbacks launch coroutines,
 * and those that touch the before-content-start flag are serialized by mediaItemTransitionMutex.
 * Player reads and writes go through mainDispatcher. release undoes the setup and cancels the
 * jobs.
 */
package de.cyletra.vp2gen.core.player

import androidx.annotation.VisibleForTesting

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks


import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider

import de.cyletra.vp2gen.AfterPrepared
import de.cyletra.vp2gen.BeforePrepare
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.SeekFinished
import de.cyletra.vp2gen.Tick
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.FoundationPlayer
import de.cyletra.vp2gen.core.player.error.CbcClock
import de.cyletra.vp2gen.core.player.error.PlayerBaseErrorHandler
import de.cyletra.vp2gen.core.player.usecase.PlayerLanguageChangeUseCase
import de.cyletra.vp2gen.core.player.usecase.PlayerSubtitleChangeUseCase
import de.cyletra.vp2gen.csc.plugins.ConcurrentStreamCheckController
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.extension.contentMediaTag
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController
import de.cyletra.vp2gen.npaw.PlayerNpawConfigProvider
import de.cyletra.vp2gen.speed.PlayerSpeedController
import de.cyletra.vp2gen.util.isContent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.koin.core.Koin
import org.koin.core.component.inject

import timber.log.Timber

import unnamed.toErrorMessage

/**
 * Dependencies passed to the constructor are shared with subclasses. The others are Koin-injected
 * below.
 */
abstract class CBCPlayerBase(
    internal val cbcForwardingPlayer: CBCForwardingPlayer,
    val coroutineScope: CoroutineScope,
    val stateHandler: PlayerStateHandler,
    val mainDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val playerErrorHandler: PlayerBaseErrorHandler,
    val playerConfigProvider: PlayerConfigProvider,
) : Player.Listener, FoundationPlayer, PlayerUncaughtExceptionHandler, PlayerCoreContextAwareKoinComponent {
    /**
     * The inject() delegates resolve lazily through getKoin on first access, not at construction.
     */
    val speedController: PlayerSpeedController by inject()

    private val eventManager: PluginEventManager by inject()
    internal val videoConfigProvider: PlayerVideoConfigProvider by inject()
    internal val errorReportingProvider: PlayerErrorReportingProvider by inject()
    internal val npawConfigProvider: PlayerNpawConfigProvider by inject()
    private val informationProvider: PlayerVideoInformationProvider by inject()
    internal val contentStateController: PlayerContentStateController by inject()
    private val concurrentStreamCheckController: ConcurrentStreamCheckController by inject()
    private val playerMediaItemFactory: PlayerMediaItemFactory by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()
    private val trackController: PlayerTrackController by inject()
    private val playerController: PlayerController by inject()
    private val npawAnalyticsController: PlayerNpawAnalyticsController by inject()
    internal val languageChangeUseCase: PlayerLanguageChangeUseCase by inject()
    internal val subtitleChangeUseCase: PlayerSubtitleChangeUseCase by inject()

    /**
     * Holds the running audio collector. Each collectAudioLanguage call replaces it, and
     * cancelJobs cancels it.
     */
    private var audioLanguageJob: Job? = null
    /**
     * Within this class, only fireBeforeContentStartIfIsContent sets it to true and only
     * initialize's override can replace it, so the event fires at most once per initialization.
     */
    var hasBeforeContentStartEventBeenFired: Boolean = false
        internal set
    private var speedJob: Job? = null
    private var subtitleJob: Job? = null

    /**
     * Serializes subclass transition handling with the before-content checks launched from
     * isPlaying and track callbacks. A later callback therefore sees the state left by the
     * transition that came before it.
     */
    internal val mediaItemTransitionMutex = Mutex()
    /**
     * Keeps audio and subtitle selections from being applied to the track selector at the same
     * time.
     */
    internal val trackSelectorMutex = Mutex()
    /**
     * Makes the check of hasBeforeContentStartEventBeenFired and its later update one atomic step.
     */
    private val fireBeforeContentMutex = Mutex()

    /**
     * Lets the error handler trigger the subclass restart without depending on the concrete player
     * type.
     */
    init {
        playerErrorHandler.addRestartPlaybackCallback {
            restartPlayback()
        }
    }

    /**
     * Cancels any earlier collector so that only one reacts to language emissions. The track
     * selector is fetched on the main dispatcher for each emission and passed on even when null.
     */
    internal fun collectAudioLanguage() {
        audioLanguageJob?.let {
            it.cancel("Recreate audioLanguageJob.")
        }
        audioLanguageJob =
            coroutineScope.launch {
                informationProvider.selectedAudioLanguageFlow.collect { audioLanguage ->
                    trackSelectorMutex.withLock {
                        languageChangeUseCase.onLanguageChange(audioLanguage, getTrackSelector())
                    }
                }
            }
    }

    /**
     * Works like collectAudioLanguage for the selected subtitle flow and uses the same mutex.
     */
    internal fun collectSubtitle() {
        subtitleJob?.let {
            it.cancel("Recreate subtitleJob.")
        }
        subtitleJob =
            coroutineScope.launch {
                informationProvider.selectedSubtitleFlow.collect { subtitle ->
                    trackSelectorMutex.withLock {
                        subtitleChangeUseCase.onSubtitleChange(subtitle, getTrackSelector())
                    }
                }
            }
    }

    /**
     * Propagates the before-content-start event once, if [mediaItem] is still the current media item, the player is
     * not buffering, no ad is playing and the item is not an ad-only item.
     */
    internal suspend fun fireBeforeContentStartIfIsContent(mediaItem: MediaItem?) {
        // The caller captures the media item when its callback fires. If the player has moved to
        // another item by the time this runs, the comparison fails and nothing is propagated.
        fireBeforeContentMutex.withLock {
            val currentMediaItem = withContext(mainDispatcher) { cbcForwardingPlayer.currentMediaItem }
            if (mediaItem == currentMediaItem) {
                val playerIsFullyLoaded =
                    withContext(mainDispatcher) { cbcForwardingPlayer.playbackState != Player.STATE_BUFFERING }
                val isPlayingAd = withContext(mainDispatcher) { cbcForwardingPlayer.isPlayingAd }
                // A null anywhere in the tag chain counts as not ad-only.
                val isAdOnly = currentMediaItem?.contentMediaTag()?.playlistItem?.videoConfig?.isAdOnly == true
                // The flag is set only after propagation, and both happen inside the mutex, so
                // concurrent callers cannot fire twice.
                if (playerIsFullyLoaded && !isPlayingAd && !hasBeforeContentStartEventBeenFired && !isAdOnly) {
                    stateHandler.propagateBeforeContentStart()
                    hasBeforeContentStartEventBeenFired = true
                }
            }
        }
    }

    /**
     * The logger is registered for both player and analytics callbacks, on the main dispatcher.
     */
    internal suspend fun initEventLogger() =
        withContext(mainDispatcher) {
            val eventLogger =
                EventLogger(
                    cbcForwardingPlayer,
                    trackController,
                    coroutineScope,
                )
            cbcForwardingPlayer.addListener(eventLogger)
            cbcForwardingPlayer.addAnalyticsListener(eventLogger)
        }

    /**
     * @param hasContentStartEventFiredOverride replaces [hasBeforeContentStartEventBeenFired] if not null.
     */
    open suspend fun initialize(
        hasContentStartEventFiredOverride: Boolean? = null,
    ) {
        // The steps run in order: the stream check is set up and BeforePrepare fires first. The
        // override is applied before any collector or listener can fire the before-content event.
        concurrentStreamCheckController.initialize(
            playerId = cbcForwardingPlayer.playerId,
        )
        eventManager.fireEvent(
            BeforePrepare(
                cbcForwardingPlayer.playerId,
            ),
        )
        hasContentStartEventFiredOverride?.let { hasBeforeContentStartEventBeenFired = it }
        (cbcForwardingPlayer.exoPlayer.clock as CbcClock).registerExceptionHandler(this@CBCPlayerBase)

        // Each collector cancels its predecessor, so calling initialize again does not leave
        // duplicate collectors running.
        collectAudioLanguage()
        collectSubtitle()
        collectPlaybackSpeed()

        // Listener registration happens on the main dispatcher, alongside the other player
        // accesses in this class.
        withContext(mainDispatcher) {
            cbcForwardingPlayer.addListener(stateHandler)
            cbcForwardingPlayer.addAnalyticsListener(stateHandler)
            initEventLogger()
        }
    }

    /**
     * Propagates the tick to the state handler and fires a [Tick] event.
     *
     * @param playerState is the current player state
     */
    internal open suspend fun onTick(playerState: PlayerState) {
        // The state handler is updated before plugins receive the Tick event.
        stateHandler.onTick()
        eventManager.fireEvent(Tick(playerState))
    }

    /**
     * Content state, speed and NPAW are reset only if the controller reports a real release. The
     * clock deregistration and job cancellation run either way.
     */
    open suspend fun release(): Boolean {
        val playerHasBeenReleased = playerController.release(cbcForwardingPlayer)
        if (playerHasBeenReleased) {
            contentStateController.resetPlayerContentState()
            speedController.reset()
            detachNpawAnalytics(npawAnalyticsController)
        }
        (cbcForwardingPlayer.exoPlayer.clock as CbcClock).unRegisterExceptionHandler(this)
        cancelJobs()
        return playerHasBeenReleased
    }

    /*
     We only use a different speed for content media items. Otherwise, we reset it to the default value.
     */
    internal suspend fun setPlaybackSpeed(mediaItem: MediaItem?) =
        if (mediaItem?.isContent() == true) {
            // Content items get the controller's speed. Any other item, or null, restores the
            // default parameters, so a custom speed never carries over to non-content items.
            applySpeed()
        } else {
            resetPlaybackParameters()
        }

    @VisibleForTesting
    suspend fun applySpeed() {
        // The speed is read before switching to the main dispatcher, and only the player call runs
        // there.
        val playbackParameters = PlaybackParameters(speedController.getSpeed())
        withContext(mainDispatcher) {
            forwardingPlayer.setPlaybackParameters(playbackParameters)
        }
    }

    /**
     * Basic setup for NPAW analytics.
     *
     * @param mediaItemIndex is the index of the [MediaItem], which will be consumed during video session.
     * @param useOfflineMode defines whether the application uses offline mode or not.
     * @param npawAnalyticsController is the interface for all the NPAW functionality.
     */
    internal suspend fun attachNpawAnalytics(
        mediaItemIndex: Int,
        useOfflineMode: Boolean,
        npawAnalyticsController: PlayerNpawAnalyticsController,
    ) {
        // Forwards to the three-argument attachNpawAnalytics with its arguments in that overload's
        // order, running it on the IO dispatcher.
        withContext(ioDispatcher) {
            attachNpawAnalytics(npawAnalyticsController, useOfflineMode, mediaItemIndex)
        }
    }

    /**
     * Both configs are fetched on the IO dispatcher and combined with the playlist to build the
     * content items.
     */
    suspend fun buildMediaItems(): List<MediaItem> =
        withContext(ioDispatcher) {
            val playerConfig = playerConfigProvider.getPlayerConfig()
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            playerMediaItemFactory.buildContentMediaItems(
                videoConfigProvider.getPlaylist(),
                playerConfig,
                remoteConfig,
            )
        }

    /**
     * One exception instance cancels all three collectors. The stream-check unregister is launched
     * separately, so cancelJobs returns before it completes.
     */
    fun cancelJobs() {
        val jobCancellationException = CancellationException("Player is releasing.")
        speedJob?.cancel(jobCancellationException)
        audioLanguageJob?.cancel(jobCancellationException)
        subtitleJob?.cancel(jobCancellationException)
        coroutineScope.launch {
            concurrentStreamCheckController.unregister(cbcForwardingPlayer.playerId)
        }
    }

    /**
     * Returns the new job and stores it as speedJob. A speed change is applied only while a
     * content item is current, so it does not override the reset for other items.
     */
    @VisibleForTesting
    fun collectPlaybackSpeed(): Job {
        speedJob?.let {
            it.cancel("Recreate PlaybackSpeedJob.")
        }
        return coroutineScope.launch {
            speedController.speedFlow.collect {
                if (isPlayingContent()) {
                    applySpeed()
                }
            }
        }.also {
            speedJob = it
        }
    }

    /**
     * Kotlin's coroutine CancellationException is this same java.util.concurrent type, so
     * coroutine cancellation is rethrown and still propagates.
     */
    internal suspend fun detachNpawAnalytics(npawAnalyticsController: PlayerNpawAnalyticsController) {
        try {
            npawAnalyticsController.detachPlayer()
        } catch (exception: CancellationException) {
            // Rethrow the CancellationException to propagate it up!
            throw exception
        } catch (exception: Throwable) {
            // Any other failure is reported and swallowed, so release continues after a failed
            // detach.
            errorReportingProvider.report(
                throwable = exception,
                info = "Detaching NPAW failed with error ${exception::class.simpleName}.",
            )
        }
    }

    /**
     * Returns false for a null selector after logging a warning and leaving a breadcrumb, and
     * returns true otherwise.
     */
    fun existsTrackSelectorWarnIfNull(trackSelector: PlayerTrackSelector?): Boolean {
        if (trackSelector == null) {
            Timber.w("trackSelector is null")
            errorReportingProvider.leaveBreadcrumb("WARNING: trackSelector is null")
            return false
        }
        return true
    }

    /**
     * Exposes the same instance under the library's ForwardingPlayer type.
     */
    val forwardingPlayer: ForwardingPlayer
        get() = cbcForwardingPlayer

    override val playerState: PlayerState
        get() = stateHandler.currentState

    /**
     * Reads the selector on the main dispatcher. The result may be null.
     */
    suspend fun getTrackSelector(): PlayerTrackSelector? = withContext(mainDispatcher) { cbcForwardingPlayer.getTrackSelector() }

    /**
     * Handles the media item transition.
     */
    abstract suspend fun handleMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
        currentMediaItemIndex: Int,
    ): Boolean

    suspend fun handlePlayerError(exception: Exception) {
        playerErrorHandler.handlePlayerError(exception)
    }

    /**
     * Throwables that are not Exceptions are only reported. Exceptions leave a breadcrumb and then
     * go through the regular error handler inside a coroutine.
     */
    override fun handleUncaught(t: Throwable) {
        if (t !is Exception) {
            errorReportingProvider.report(t)
        } else {
            coroutineScope.launch {
                errorReportingProvider.leaveBreadcrumb("CbcHandler: Process unhandled ${t.toErrorMessage()}")
                handlePlayerError(t)
            }
        }
    }

    fun isNonLinearAdPlaying(): Boolean = stateHandler.isNonLinearAdPlaying

    /**
     * A null current item, or one without a ContentMediaTag, yields false.
     */
    @VisibleForTesting
    suspend fun isPlayingContent(): Boolean =
        withContext(mainDispatcher) { forwardingPlayer.currentMediaItem }?.localConfiguration?.tag is ContentMediaTag

    /*
     * Fires the before-content-start event for the current media item once playback has started.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The item is read synchronously in the callback so that the later check compares against
        // the item that was playing when playback started.
        val playableMediaItem = cbcForwardingPlayer.currentMediaItem
        // Only transitions into playing trigger the check; pausing does nothing.
        if (isPlaying) {
            coroutineScope.launch {
                mediaItemTransitionMutex.withLock {
                    fireBeforeContentStartIfIsContent(playableMediaItem)
                }
            }
        }
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {
        errorReportingProvider.leaveBreadcrumb("onMediaItemTransition mediaItem: $mediaItem reason: $reason")

        // The index is read inside the callback, because the player may have moved on before the
        // launched coroutine runs.
        val currentMediaItemIndex = cbcForwardingPlayer.currentMediaItemIndex
        coroutineScope.launch {
            mediaItemTransitionMutex.withLock {
                // Speed and the before-content check run only if the subclass reports the
                // transition as handled.
                if (handleMediaItemTransition(mediaItem, reason, currentMediaItemIndex)) {
                    setPlaybackSpeed(mediaItem)
                    fireBeforeContentStartIfIsContent(mediaItem)
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(
        playWhenReady: Boolean,
        reason: Int,
    ) {
        // Leaves a breadcrumb, then keeps the default listener behavior.
        errorReportingProvider.leaveBreadcrumb("CBCPlayerBase::onPlayWhenReadyChanged playWhenReady: $playWhenReady reason: $reason")
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onPlayerError(playbackException: PlaybackException) {
        // Errors are handled asynchronously so the callback itself never suspends.
        coroutineScope.launch {
            handlePlayerError(playbackException)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        // Only seeks that changed the position emit SeekFinished. For example, a seek from 5000 ms
        // to 5000 ms fires nothing.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && oldPosition.positionMs != newPosition.positionMs) {
            eventManager.fireEvent(
                SeekFinished(
                    oldPosition.positionMs,
                    newPosition.positionMs,
                ),
            )
        }
    }

    /**
     * @param tracks The available tracks information.
     */
    override fun onTracksChanged(tracks: Tracks) {
        // The item is captured now for the same stale-item check used in onIsPlayingChanged.
        val playableMediaItem = cbcForwardingPlayer.currentMediaItem
        coroutineScope.launch {
            mediaItemTransitionMutex.withLock {
                fireBeforeContentStartIfIsContent(playableMediaItem)
            }
        }
        // The track update runs in its own coroutine and does not wait on
        // mediaItemTransitionMutex.
        coroutineScope.launch {
            trackController.onTrackChanged(tracks, cbcForwardingPlayer.playerId)
        }
    }

    @VisibleForTesting
    suspend fun resetPlaybackParameters() {
        // Restores normal speed and pitch through PlaybackParameters.DEFAULT.
        withContext(mainDispatcher) {
            forwardingPlayer.setPlaybackParameters(PlaybackParameters.DEFAULT)
        }
    }

    /**
     * Restarts the playback. Registered as restart callback at the [playerErrorHandler].
     */
    abstract suspend fun restartPlayback()

    /**
     * Sets the play list starting at [mediaItemIndex] and [startPositionMs] and prepares the player.
     */
    suspend fun setPlayListAndPlay(
        startPositionMs: Long,
        mediaItemIndex: Int,
        playWhenReady: Boolean?,
    ) {
        val mediaItems = buildMediaItems()
        // The indexed overload is used when the index is above 0, the position is above 0, or the
        // position is C.TIME_UNSET, which means the item's default position. For example, index 2
        // with position 0 uses the overload, while index 0 with position 0 falls back to the plain
        // call.
        if (mediaItemIndex > 0 || startPositionMs > 0 || startPositionMs == C.TIME_UNSET) {
            withContext(mainDispatcher) {
                cbcForwardingPlayer.setMediaItems(mediaItems, mediaItemIndex, startPositionMs)
            }
        } else {
            withContext(mainDispatcher) {
                cbcForwardingPlayer.setMediaItems(mediaItems)
            }
        }
        // Prepare and playWhenReady run in one main-dispatcher block, so playback starts or waits
        // right after prepare is called.
        withContext(mainDispatcher) {
            cbcForwardingPlayer.prepare()
            // Without an explicit value, the autoplay setting of the player config is used
            cbcForwardingPlayer.playWhenReady = playWhenReady ?: playerConfigProvider.getPlayerConfig().isAutoplay
        }
        // Fires once prepare() has been called, not when the player reaches the ready state.
        eventManager.fireEvent(
            AfterPrepared(
                cbcForwardingPlayer.playerId,
            ),
        )
    }

    /**
     * Supplies the Koin instance that all the inject() delegates in this class resolve from.
     */
    override fun getKoin(): Koin = super.getKoin()
}

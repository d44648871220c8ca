/*
 * Turns player callbacks and periodic ticks into plugin events and keeps one shared PlayerState up
 * to date. Each update path runs through onPlayerStateUpdate. It reads the player on the immediate
 * main dispatcher, then compares the result with the last seen video source, playback state and ad
 * id, so events fire only on transitions. The event manager is handed the same mutable
 * currentState object after each update. Ad and buffering flags are also sent to a content state
 * controller, the ad flags inside launched coroutines that may run after the calling method
 * returns.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener

import de.cyletra.vp2gen.AdChanged
import de.cyletra.vp2gen.AdMetadataAvailable
import de.cyletra.vp2gen.AfterNonLinearAd
import de.cyletra.vp2gen.AfterVideoFinished
import de.cyletra.vp2gen.BeforeContentStart
import de.cyletra.vp2gen.BeforeNonLinearAdStart
import de.cyletra.vp2gen.ContentFinished
import de.cyletra.vp2gen.LoadingFinished
import de.cyletra.vp2gen.LoadingStarted
import de.cyletra.vp2gen.OnPlaybackStateChanged
import de.cyletra.vp2gen.PlayerPaused
import de.cyletra.vp2gen.PlayerStarted
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.RequestNewPlaylistItemWindow
import de.cyletra.vp2gen.VideoChanged
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.model.meta.PlayerState
import de.cyletra.vp2gen.plugin.PlayerNextVideoCountdownPlugin
import de.cyletra.vp2gen.zenvotor.model.AdMetadata

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

/**
 * This class is responsible to handle all underlying [Player.Listener] and [AnalyticsListener]
 * callbacks to notify all [de.cyletra.vp2gen.plugin.PlayerPlugin] via the [PluginEventManager].
 * It also updates a central [PlayerState].
 *
 * @param forwardingPlayer Used to retrieve player information
 * @param coroutineScope Scope for the coroutines that get started by this class
 * @param mainDispatcher Main dispatcher for operations that need to happen on the main thread
 * @param immediateMainDispatcher Immediate main dispatcher that operates on the main thread
 */
class PlayerStateHandler(
    private val forwardingPlayer: CBCForwardingPlayer,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val immediateMainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) : Player.Listener,
    AnalyticsListener,
    PlayerCoreContextAwareKoinComponent {

    private val eventManager by inject<PluginEventManager>()

    private val videoConfigProvider by inject<PlayerVideoConfigProvider>()

    /**
     * Last source from the video config provider. It starts as null, so the first non-null source
     * fires VideoChanged.
     */
    private var lastVideoUri: String? = null

    /**
     * Compared with currentState.adId. Any change, including to or from null, fires AdChanged.
     */
    private var lastAdId: String? = null

    /**
     * Null until the first update, so the first refreshed state always counts as a transition and
     * fires OnPlaybackStateChanged.
     */
    private var lastChangedPlayerState: PlayerState.State? = null

    // Resolved from the root scope of the player core Koin context
    private val stateController: PlayerContentStateController by lazy {
        PlayerCoreKoinContext.koin.scopeRegistry.rootScope.get<PlayerContentStateController>()
    }

    val currentState: PlayerState = PlayerState()

    /**
     * Fires only when the id differs from the recorded one. Setting "a" twice in a row fires
     * AdChanged once.
     */
    private fun checkAndFireAdChanged() {
        if (lastAdId != currentState.adId) {
            eventManager.fireEvent(AdChanged)
        }
        lastAdId = currentState.adId
    }

    private fun handlePlaybackStateChange() {
        // Repeated PLAYING updates on every tick fire nothing. Only entering PLAYING or PAUSED
        // also flips the controller's isPlaying flag.
        if (lastChangedPlayerState != currentState.state) {
            eventManager.fireEvent(OnPlaybackStateChanged(currentState))

            when (currentState.state) {
                PlayerState.State.PLAYING -> {
                    stateController.updateIsPlaying(true)
                    eventManager.fireEvent(PlayerStarted)
                }

                PlayerState.State.PAUSED -> {
                    stateController.updateIsPlaying(false)
                    eventManager.fireEvent(PlayerPaused)
                }

                else -> {
                    // No operation
                }
            }
        }

        // Fires AfterVideoFinished once per entry into ENDED, because lastChangedPlayerState still
        // holds the previous update's state at this point.
        if (currentState.state == PlayerState.State.ENDED && lastChangedPlayerState != PlayerState.State.ENDED) {
            eventManager.fireEvent(AfterVideoFinished)

            // Applies only when content ended, not an ad. If any registered plugin is a countdown
            // plugin, the next playlist item is requested instead of reporting ContentFinished.
            if (!isAdPlaying) {
                val playlistCountdownPlugin =
                    eventManager.registeredPlugins.any {
                        it.plugin is PlayerNextVideoCountdownPlugin
                    }
                if (playlistCountdownPlugin) {
                    eventManager.fireEvent(RequestNewPlaylistItemWindow)
                } else {
                    eventManager.fireEvent(ContentFinished)
                }
            }
        }

        // Recorded only after both checks above, so both compare against the previous update.
        lastChangedPlayerState = currentState.state
    }

    private suspend fun handleVideoUriChange() {
        val currentUri = videoConfigProvider.getCurrentSource()
        if (currentUri != lastVideoUri) {
            eventManager.fireEvent(VideoChanged(forwardingPlayer.playerId))
            lastVideoUri = currentUri
        }
    }

    /**
     * The refresh must come first so the change checks read fresh values. The state is published
     * last.
     */
    private suspend fun onPlayerStateUpdate() {
        refreshPlayerState()
        handleVideoUriChange()
        handlePlaybackStateChange()
        propagateStateChange()
    }

    private fun propagateStateChange() {
        eventManager.playerState = currentState
    }

    /**
     * BUFFERING sets the buffering flag and fires LoadingStarted. READY and ENDED clear it and
     * fire LoadingFinished. IDLE leaves both untouched. The full refresh is launched, so it reads
     * the player as it is when the coroutine runs, not the state argument.
     */
    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_BUFFERING) {
            stateController.updateIsBuffering(true)
            eventManager.fireEvent(LoadingStarted)
        } else if (state != Player.STATE_IDLE) {
            stateController.updateIsBuffering(false)
            eventManager.fireEvent(LoadingFinished)
        }
        coroutineScope.launch {
            onPlayerStateUpdate()
        }
    }

    /**
     * The immediate main dispatcher skips re-dispatching when already on the main thread. READY
     * becomes PLAYING or PAUSED depending on playWhenReady.
     */
    private suspend fun refreshPlayerState() =
        withContext(immediateMainDispatcher) {
            when (forwardingPlayer.playbackState) {
                Player.STATE_READY -> {
                    currentState.state =
                        if (forwardingPlayer.playWhenReady) {
                            PlayerState.State.PLAYING
                        } else {
                            PlayerState.State.PAUSED
                        }
                }

                Player.STATE_IDLE -> {
                    currentState.state = PlayerState.State.INITIALIZED
                }

                Player.STATE_BUFFERING -> {
                    currentState.state = PlayerState.State.BUFFERING
                }

                Player.STATE_ENDED -> {
                    currentState.state = PlayerState.State.ENDED
                }

                else -> {
                    currentState.state = PlayerState.State.UNKNOWN
                }
            }

            // Sets the flag synchronously. The controller update that updateIsAdPlaying launches
            // happens later.
            updateIsAdPlaying(forwardingPlayer.isPlayingAd)
            currentState.bufferingPercentage = forwardingPlayer.bufferedPercentage
            // Player durations are milliseconds and are truncated to whole seconds, so 2500 ms
            // becomes 2.
            currentState.secondsInBuffer =
                (forwardingPlayer.totalBufferedDuration / 1000L).toInt()
            currentState.currentPosition = forwardingPlayer.currentPosition / 1000L
            currentState.contentPosition = forwardingPlayer.contentPosition / 1000L
            // A negative duration is treated as unknown and stored as null.
            currentState.currentVideoDuration =
                if (forwardingPlayer.duration < 0) {
                    null
                } else {
                    forwardingPlayer.duration / 1000L
                }
        }

    /**
     * Adds one per tick while content (not an ad) is PLAYING. The check uses the state from the
     * previous update, because the increment comes before the refresh.
     */
    suspend fun onTick() {
        if (!isAdPlaying && currentState.state == PlayerState.State.PLAYING) {
            currentState.dwellTime += 1
        }
        onPlayerStateUpdate()
    }

    /**
     * Refreshes first so that BeforeContentStart handlers see the current state.
     */
    suspend fun propagateBeforeContentStart() {
        onPlayerStateUpdate()
        eventManager.fireEvent(BeforeContentStart)
    }

    /**
     * The id is stored and published synchronously. A null argument clears the id, which can fire
     * AdChanged, but it never fires AdMetadataAvailable.
     */
    fun updateAdMetadata(adMetadata: AdMetadata?) {
        currentState.adId = adMetadata?.id
        propagateStateChange()
        checkAndFireAdChanged()

        if (adMetadata == null) {
            return
        }

        // Fire event on the main thread
        coroutineScope.launch(mainDispatcher) {
            // The indices are read when the main-thread coroutine runs, not when this method was
            // called.
            val adGroupIndex = forwardingPlayer.currentAdGroupIndex
            val adIndexInAdGroup = forwardingPlayer.currentAdIndexInAdGroup
            eventManager.fireEvent(
                AdMetadataAvailable(
                    adGroupIndex,
                    adIndexInAdGroup,
                    adMetadata
                )
            )
        }
    }

    val isAdPlaying: Boolean
        get() = currentState.isAdPlaying

    /**
     * The field changes at once, so isAdPlaying is current immediately. The controller update and
     * the publish follow later in the scope.
     */
    fun updateIsAdPlaying(value: Boolean) {
        currentState.isAdPlaying = value
        coroutineScope.launch {
            stateController.updateIsAdPlaying(value)
            propagateStateChange()
        }
    }

    val isNonLinearAdPlaying: Boolean
        get() = currentState.isNonLinearAdPlaying

    /**
     * Unlike the ad flag, currentState changes inside the coroutine, so isNonLinearAdPlaying keeps
     * its old value until the coroutine runs. The controller is updated even when the value is
     * unchanged, but the start and end events fire only on a real change.
     */
    fun updateIsNonLinearAdPlaying(value: Boolean) {
        coroutineScope.launch {
            stateController.updateIsNonLinearAdPlaying(value)
            if (currentState.isNonLinearAdPlaying == value) return@launch
            currentState.isNonLinearAdPlaying = value
            if (value) {
                eventManager.fireEvent(BeforeNonLinearAdStart)
            } else {
                eventManager.fireEvent(AfterNonLinearAd)
            }

            propagateStateChange()
        }
    }
}

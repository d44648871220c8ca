/*
 * Wraps an ExoPlayer so that user-facing controls also update a shared playing-state controller
 * and fire plugin events before the call reaches the wrapped player. Seeking, including skip
 * increments and moves to the next or previous item, is handed to a PlayerSeekController built
 * lazily over the same ExoPlayer and coroutine scope. A listener registered at construction
 * mirrors the ExoPlayer's playback state into a StateFlow for observers. Ad queries and playback
 * restarts go through an optional CBCVideoPlayer that is assigned elsewhere in the module; while
 * it is null they return null or false, or do nothing.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.Clock
import de.cyletra.vp2gen.NextClicked
import de.cyletra.vp2gen.PauseClicked
import de.cyletra.vp2gen.PlayClicked
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.PreviousClicked
import de.cyletra.vp2gen.StopClicked
import de.cyletra.vp2gen.StopOnError
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.di.PlayerCoreKoinContext
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.Koin
import java.util.UUID

class CBCForwardingPlayer(
        val exoPlayer: ExoPlayer,
        private val eventManager: PluginEventManager,
        private val mediaSourceFactory: PlayerMediaSourceFactory,
        private val coroutineScope: CoroutineScope,
    ) : ForwardingPlayer(exoPlayer), PlayerCoreContextAwareKoinComponent {

    val playerId: String = UUID.randomUUID().toString()

    internal var cbcVideoPlayer: CBCVideoPlayer? = null

    /**
     * Resolved lazily from the Koin root scope of PlayerCoreKoinContext on the first play, pause,
     * stop or forceSetPlayWhenReady call, so that scope must hold a PlayerContentStateController
     * by then.
     */
    private val stateController: PlayerContentStateController by lazy {
        PlayerCoreKoinContext.koin.scopeRegistry.rootScope.get()
    }

    private val seekController: PlayerSeekController by lazy {
        PlayerSeekController(exoPlayer, coroutineScope)
    }

    /**
     * Starts at STATE_IDLE until the first onPlaybackStateChanged callback; only the listener in
     * init writes it, and observers get the read-only playbackStateFlow.
     */
    private val _playbackStateFlow: MutableStateFlow<Int> = MutableStateFlow(Player.STATE_IDLE)

    internal val playbackStateFlow: StateFlow<Int> by lazy {
        _playbackStateFlow.asStateFlow()
    }

    init {
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                _playbackStateFlow.value = playbackState
                super.onPlaybackStateChanged(playbackState)
            }
        })
    }

    override fun seekTo(positionMs: Long) {
        seekController.seekTo(positionMs)
    }

    override fun seekTo(mediaItemIndex: Int, positionMs: Long) {
        // For the current item index this is a plain position seek; otherwise the index is passed
        // as well, so seekTo(2, 5000) while on item 0 moves to item 2 at 5 s.
        if (mediaItemIndex == exoPlayer.currentMediaItemIndex) {
            seekController.seekTo(positionMs)
        } else {
            seekController.seekTo(positionMs, mediaItemIndex)
        }
    }

    fun addAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.addAnalyticsListener(listener)
    }

    /**
     * Skips the ad check of setPlayWhenReady; the state controller and the PlayClicked or
     * PauseClicked event are updated before the call reaches the wrapped player.
     */
    fun forceSetPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) {
            stateController.updateIsPlaying(true)
            eventManager.fireEvent(PlayClicked)
        } else {
            stateController.updateIsPlaying(false)
            eventManager.fireEvent(PauseClicked)
        }
        super.setPlayWhenReady(playWhenReady)
    }

    internal fun getAdProgressProvider(): PlayerAdProgressProvider? = cbcVideoPlayer?.adProgressController

    fun getAudioSessionId(): Int {
        return exoPlayer.audioSessionId
    }

    fun getClock(): Clock {
        return exoPlayer.clock
    }

    /**
     * Delegates explicitly to PlayerCoreContextAwareKoinComponent's getKoin implementation.
     */
    override fun getKoin(): Koin {
        return super<PlayerCoreContextAwareKoinComponent>.getKoin()
    }

    /**
     * Returns null when the ExoPlayer's track selector is not a PlayerTrackSelector.
     */
    fun getTrackSelector(): PlayerTrackSelector? {
        exoPlayer.trackSelector.also { trackSelector ->
            return trackSelector as? PlayerTrackSelector
        }
    }

    fun isPlayingNonLinearAd(): Boolean = cbcVideoPlayer?.isNonLinearAdPlaying() ?: false

    override fun getSeekBackIncrement(): Long {
        return seekController.seekBackIncrement
    }

    override fun getSeekForwardIncrement(): Long {
        return seekController.seekForwardIncrement
    }

    override fun next() {
        eventManager.fireEvent(NextClicked)
        super.next()
    }

    override fun pause() {
        stateController.updateIsPlaying(false)
        eventManager.fireEvent(PauseClicked)
        super.pause()
    }

    override fun play() {
        // An idle player with queued items is prepared first so that play can start; with no
        // items, prepare is skipped and play only sets playWhenReady.
        if (playbackState == Player.STATE_IDLE && exoPlayer.mediaItemCount > 0) {
            prepare()
        }
        stateController.updateIsPlaying(true)
        eventManager.fireEvent(PlayClicked)
        super.play()
    }

    override fun previous() {
        eventManager.fireEvent(PreviousClicked)
        super.previous()
    }

    override fun release() {
        super.release()
        mediaSourceFactory.release()
    }

    fun removeAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer.removeAnalyticsListener(listener)
    }

    suspend fun restartPlayback() {
        cbcVideoPlayer?.restartPlayback()
    }

    override fun seekBack() {
        seekController.seekBack()
    }

    override fun seekForward() {
        seekController.seekForward()
    }

    override fun seekToNext() {
        seekController.seekToNext()
    }

    override fun seekToNextMediaItem() {
        seekController.seekToNextMediaItem()
    }

    override fun seekToPrevious() {
        seekController.seekToPrevious()
    }

    override fun seekToPreviousMediaItem() {
        seekController.seekToPreviousMediaItem()
    }

    /**
     * While an ad is playing, requests to pause are ignored; for content, both play and pause
     * are forwarded.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (isPlayingAd && !playWhenReady) {
            //ignore
        } else {
            forceSetPlayWhenReady(playWhenReady)
        }
    }

    fun setSeekBackIncrement(increment: Long) {
        seekController.customSeekBackIncrement = increment
    }

    fun setSeekForwardIncrement(increment: Long) {
        seekController.customSeekForwardIncrement = increment
    }

    override fun stop() {
        stateController.updateIsPlaying(false)
        eventManager.fireEvent(StopClicked)
        super.stop()
    }

    /**
     * Fires StopOnError, then stops the wrapped player directly, without updating the state
     * controller or firing StopClicked as stop() does; with withRelease it also releases the
     * player and then the media source factory, in the same order as release().
     */
    fun stopOnError(cause: Throwable, withRelease: Boolean = false) {
        eventManager.fireEvent(StopOnError(cause))
        super.stop()
        if (withRelease) {
            super.release()
            mediaSourceFactory.release()
        }
    }
}

/*
 * Adapts a CBCForwardingPlayer to VideoPlayerControl, running most player reads and writes on the
 * main dispatcher through runBlocking, so the calling thread waits until each finishes. Mute and
 * unmute share lastVolume: mute saves the current level before zeroing it, and unmute restores it.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.Player
import de.cyletra.vp2gen.core.VideoPlayerControl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class CBCPlayerControlProxy(
    private val exoPlayer: CBCForwardingPlayer,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) : VideoPlayerControl {
    /**
     * Stays null until mute runs at a nonzero volume, so unmute before any such mute leaves the
     * volume unchanged.
     */
    private var lastVolume: Float? = null

    override fun canPause(): Boolean = true

    override fun canSeekBackward(): Boolean = false

    override fun canSeekForward(): Boolean = false

    override fun getAudioSessionId(): Int = exoPlayer.exoPlayer.audioSessionId

    override fun getBufferPercentage(): Int = runBlocking(mainDispatcher) { exoPlayer.bufferedPercentage }

    override fun getCurrentPosition(): Int = runBlocking(mainDispatcher) { exoPlayer.currentPosition.toInt() }

    override fun getDuration(): Int = runBlocking(mainDispatcher) { exoPlayer.duration.toInt() }

    override fun isPlaying(): Boolean =
        runBlocking(mainDispatcher) {
            // Needs both conditions, so buffering with playWhenReady true reports false.
            exoPlayer.playbackState == Player.STATE_READY && exoPlayer.playWhenReady
        }

    @Throws(InterruptedException::class)
    fun mute() {
        runBlocking(mainDispatcher) {
            // Skipping zero keeps a second mute from overwriting the saved level: at 0.6, mute
            // then mute again still leaves lastVolume 0.6.
            if (exoPlayer.volume != 0f) lastVolume = exoPlayer.volume
            exoPlayer.volume = 0f
        }
    }

    override fun pause() {
        runBlocking(mainDispatcher) {
            exoPlayer.playWhenReady = false
        }
    }

    override fun seekTo(position: Int) {
        runBlocking(mainDispatcher) {
            exoPlayer.seekTo(position.toLong())
        }
    }

    override fun start() {
        runBlocking(mainDispatcher) {
            exoPlayer.playWhenReady = true
        }
    }

    @Throws(InterruptedException::class)
    fun unmute() =
        runBlocking(mainDispatcher) {
            // lastVolume is not cleared, so repeated unmutes restore the same saved level.
            lastVolume?.let { volume -> exoPlayer.volume = volume }
        }
}

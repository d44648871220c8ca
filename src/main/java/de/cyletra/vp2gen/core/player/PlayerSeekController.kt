/*
 * Wraps an ExoPlayer's seek calls and fires a plugin event for most of them before the player is
 * asked to seek. Relative seeks clamp their target into the media's range and then go through
 * seekTo. On Android 13, seekTo can throttle seeks using a delay that is loaded from remote config
 * in the background. A seek that arrives too soon is deferred in a coroutine, and it replaces any
 * seek that is already waiting. lastSeekTimeMs and seekJob are shared between direct seeks and
 * deferred ones.
 */
package de.cyletra.vp2gen.core.player

import android.os.Build
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer

import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.util.DeviceDetection
import de.cyletra.vp2gen.ForwardClicked
import de.cyletra.vp2gen.NextClicked
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.PreviousClicked
import de.cyletra.vp2gen.RewindClicked
import de.cyletra.vp2gen.SeekbarScrubbedForward
import de.cyletra.vp2gen.SeekbarScrubbedRewind
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

import kotlin.math.max
import kotlin.math.min

class PlayerSeekController(
    private val exoPlayer: ExoPlayer,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {
    private val eventManager: PluginEventManager by inject()
    private val timeProvider: PlayerTimeProvider by inject()
    private val deviceDetection: DeviceDetection by inject()
    private val remoteConfigProvider: PlayerRemoteConfigProvider by inject()

    /**
     * Time of the last seek on the Android 13 throttling path; no other path updates it.
     */
    private var lastSeekTimeMs: Long = 0

    /**
     * When non-null, these override the player's own increments in seekBackIncrement and
     * seekForwardIncrement.
     */
    internal var customSeekBackIncrement: Long? = null
    internal var customSeekForwardIncrement: Long? = null

    /**
     * Stays null until the init coroutine finishes, and while it is null seekTo never throttles.
     */
    private var seekDelayAndroid13: Long? = null

    /**
     * Holds at most one pending deferred seek, because the Android 13 path cancels the old job
     * before it seeks or launches a new one.
     */
    private var seekJob: Job? = null

    init {
        coroutineScope.launch {
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            seekDelayAndroid13 = remoteConfig.metrics.seekDelayAndroid13
        }
    }

    /**
     * Scrub events fire only for seeks by position alone; a seek with a media item index fires no
     * event here.
     */
    private fun fireEventAndSeek(hasSeekedForward: Boolean, positionMs: Long, mediaItemIndex: Int?) {
        if (mediaItemIndex == null) {
            if (hasSeekedForward) {
                eventManager.fireEvent(SeekbarScrubbedForward)
            } else {
                eventManager.fireEvent(SeekbarScrubbedRewind)
            }

            exoPlayer.seekTo(positionMs)
        } else {
            exoPlayer.seekTo(mediaItemIndex, positionMs)
        }
    }

    /**
     * Example: at 5000 with offset -10000 the sum is -5000, which clamps to 0; at 58000 plus 10000
     * with a duration of 60000 the result is 60000. An unknown duration skips the upper bound.
     */
    private fun getSeekToOffsetPosition(offsetMs: Long): Long {
        val currentPositionMS = exoPlayer.currentPosition + offsetMs
        val duration = exoPlayer.duration
        return max(if (duration != C.TIME_UNSET) min(currentPositionMS, duration) else currentPositionMS, 0)
    }

    private fun isAllowedToSeek(): Boolean {
        // The check is strict, so a seek exactly at lastSeekTimeMs plus the delay is refused.
        return lastSeekTimeMs + (seekDelayAndroid13 ?: 0L) < timeProvider.currentTimeInMs
    }

    val seekBackIncrement: Long
        get() = if (customSeekBackIncrement != null) customSeekBackIncrement!! else exoPlayer.seekBackIncrement

    val seekForwardIncrement: Long
        get() = if (customSeekForwardIncrement != null) customSeekForwardIncrement!! else exoPlayer.seekForwardIncrement

    fun seekBack() {
        eventManager.fireEvent(RewindClicked)
        // The Rewind event fires even when no seek follows.
        if (exoPlayer.isCurrentMediaItemSeekable && seekBackIncrement > 0) {
            seekTo(getSeekToOffsetPosition(-seekBackIncrement))
        }
    }

    fun seekForward() {
        eventManager.fireEvent(ForwardClicked)
        if (exoPlayer.isCurrentMediaItemSeekable && seekForwardIncrement > 0) {
            seekTo(getSeekToOffsetPosition(seekForwardIncrement))
        }
    }

    fun seekTo(positionMs: Long, mediaItemIndex: Int? = null) {
        // An equal position counts as forward.
        val hasSeekedForward = exoPlayer.currentPosition <= positionMs

        seekDelayAndroid13?.let { seekDelay ->
            // Throttle repeated seeking on Android 13
            if (deviceDetection.androidVersion != Build.VERSION_CODES.TIRAMISU) {
                fireEventAndSeek(hasSeekedForward, positionMs, mediaItemIndex)
                return
            }

            if (isAllowedToSeek()) {
                // Cancelling here keeps an older deferred target from landing after this seek.
                seekJob?.cancel("Recreate seekJob.")

                lastSeekTimeMs = timeProvider.currentTimeInMs
                fireEventAndSeek(hasSeekedForward, positionMs, mediaItemIndex)
            } else {
                seekJob?.cancel("Recreate seekJob.")
                // Example: delay 300, last seek at 1000, call at 1100; the job wakes at 1400, and
                // since that is past 1300 it seeks. Only the latest call's target survives. The
                // seek switches to mainDispatcher because ExoPlayer must be used on its
                // application thread.
                seekJob = coroutineScope.launch {
                    delay(seekDelay)
                    if (isActive && isAllowedToSeek()) {
                        lastSeekTimeMs = timeProvider.currentTimeInMs

                        withContext(mainDispatcher) {
                            fireEventAndSeek(hasSeekedForward, positionMs, mediaItemIndex)
                        }
                    }
                }
            }
        } ?: run {
            fireEventAndSeek(hasSeekedForward, positionMs, mediaItemIndex)
        }
    }

    /**
     * The next and previous seeks bypass throttling entirely.
     */
    fun seekToNext() {
        eventManager.fireEvent(NextClicked)
        exoPlayer.seekToNext()
    }

    fun seekToNextMediaItem() {
        eventManager.fireEvent(NextClicked)
        exoPlayer.seekToNextMediaItem()
    }

    fun seekToPrevious() {
        eventManager.fireEvent(PreviousClicked)
        exoPlayer.seekToPrevious()
    }

    fun seekToPreviousMediaItem() {
        eventManager.fireEvent(PreviousClicked)
        exoPlayer.seekToPreviousMediaItem()
    }
}

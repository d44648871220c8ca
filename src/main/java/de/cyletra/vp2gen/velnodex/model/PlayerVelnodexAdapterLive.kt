/*
 * Translates ExoPlayer callbacks into PlaybackEventHandler calls for live streams: lifecycle
 * events, seeks, mute toggles, periodic playhead updates and timed ad metadata. setVideoPlayer and
 * setPlaybackEventListener must be called before callbacks produce output, and release clears both
 * and stops polling. ID3 binary frames and emsg event messages feed one shared MetadataHelper.
 * Once all four values are present, a TimedMetadata is sent, or queued while the player is not
 * playing and flushed later from onPlayWhenReadyChanged. Every reported position comes from
 * getPlayerCurrentPosition, whose arithmetic depends on contentType.
 */
package de.cyletra.vp2gen.velnodex.model

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.google.android.exoplayer2.metadata.id3.BinaryFrame
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.velnodex.admanagement.Constant
import com.velnodex.admanagement.PlaybackEventHandler
import com.velnodex.admanagement.PlaybackEventHandler.PlayerEvent
import com.velnodex.admanagement.TimedMetadata
import com.velnodex.admanagement.util.YoLog

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Bridges ExoPlayer callbacks to a Velnodex PlaybackEventHandler for live playback. contentType
 * selects how the playhead is computed: HLS is period-relative, DASH is relative to the first live
 * window seen, and any other value uses the raw player position.
 */
class PlayerVelnodexAdapterLive(
    private val contentType: Int,
    private val errorReportingProvider: PlayerErrorReportingProvider,
    private val coroutineScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : Player.Listener, MediaSourceEventListener, MetadataOutput {

    /**
     * Previous state seen by onPlaybackStateChanged, used to tell a first entry into buffering
     * (STALL) and a READY after buffering (CONTINUE) from a plain READY.
     */
    private var lastPlaybackState = Player.STATE_IDLE
    private var player: ExoPlayer? = null
    /**
     * Set on a pause so that the next playWhenReady=true in READY is reported as RESUME rather
     * than START.
     */
    private var isPaused: Boolean = false
    /**
     * Flipped only when the volume crosses zero, so repeated non-zero volume changes produce no
     * events.
     */
    private var isMuted: Boolean = false
    /**
     * DASH only: start time of the first live window seen, with 0 meaning not yet captured.
     */
    private var initialPlayerWindow: Long = 0
    private var currentPlayerWindow: Long = 0
    private var playbackEventListener: PlaybackEventHandler? = null
    private var metadata: MetadataHelper = MetadataHelper()
    /**
     * TimedMetadata built while the player was not playing, flushed in order once it plays.
     */
    private var queuedMetadata: ArrayList<TimedMetadata> = ArrayList()
    private var playheadTimer: Job? = null

    /**
     * Cancels any running poller first, so at most one playhead job exists at a time.
     */
    private fun addPlayheadObserver() {
        removePlayheadObserver()
        // Polls the player position on the main dispatcher and reports it as playhead updates.
        playheadTimer = coroutineScope.launch {
            while (isActive) {
                // Only the position read is moved to mainDispatcher; the listener call and the
                // delay run in coroutineScope's own context.
                val duration = withContext(mainDispatcher) {
                    getPlayerCurrentPosition()
                }
                playbackEventListener?.onPlayheadUpdate(duration)
                // Waits 250 ms between reads, so updates arrive roughly four times per second plus
                // the time each read takes.
                delay(POLLING_FREQUENCY)
            }
        }
    }

    /**
     * START and RESUME begin polling; PAUSE and every other event stop it.
     */
    private fun addRemovePlayheadObserver(event: PlayerEvent) {

        when (event) {
            PlayerEvent.START, PlayerEvent.RESUME -> {
                addPlayheadObserver()
            }

            else -> removePlayheadObserver()
        }

    }

    /**
     * Accumulates the four Velnodex ID3 values. Fields persist across onMetadata calls, so a frame
     * carrying one key updates only that field and reuses the others.
     */
    internal data class MetadataHelper(
        val ymid: String? = null,
        val yseq: String? = null,
        val ytyp: String? = null,
        val ydur: String? = null
    )

    private fun getBinaryFrameMetadata(binFrame: BinaryFrame) {
        /**
         * Decoded with the platform default charset; the frame id picks which single field is
         * replaced.
         */
        val s: String = String(binFrame.data)
        when (binFrame.id) {
            "YMID" -> {
                metadata = metadata.copy(ymid = s)
            }

            "YSEQ" -> {
                metadata = metadata.copy(yseq = s)
            }

            "YTYP" -> {
                metadata = metadata.copy(ytyp = s)
            }

            "YDUR" -> {
                metadata = metadata.copy(ydur = s)
            }

            else -> errorReportingProvider.report(
                IllegalStateException("Unsupported binFrame id: ${binFrame.id} binFrame: $binFrame")
            )
        }
    }

    private fun getEventMessageMetadata(msg: EventMessage) {
        // Messages with any other scheme are ignored silently; the match is case-insensitive.
        if (msg.schemeIdUri.equals(
                "urn:velnodex:a:id3:2016",
                ignoreCase = true
            )
        ) {
            val s = String(msg.messageData)
            // Comma separated key=value pairs
            val split = s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (element in split) {
                // Example: "YMID=abc,YSEQ=1:2,YTYP=" sets ymid to abc and yseq to 1:2, while
                // "YTYP=" shrinks to one item after the trailing empty part is dropped and is
                // skipped; in "k=v=w" the value taken is v.
                val item = element.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (item.size < 2) {
                    continue
                }
                // Upper-casing lets "ymid=..." match; unlike binary frames, unknown keys here are
                // not reported.
                val key = item[0].uppercase()
                when (key) {
                    "YDUR" -> {
                        metadata = metadata.copy(ydur = item[1])
                    }

                    "YSEQ" -> {
                        metadata = metadata.copy(yseq = item[1])
                    }

                    "YTYP" -> {
                        metadata = metadata.copy(ytyp = item[1])
                    }

                    "YMID" -> {
                        metadata = metadata.copy(ymid = item[1])
                    }
                }
            }
        }
    }

    /**
     * Returns 0 while no player is set.
     */
    internal fun getPlayerCurrentPosition(): Long {
        val player = this.player
        if (player != null) {
            val position = player.currentPosition
            val timeline = player.currentTimeline
            if (contentType == C.CONTENT_TYPE_HLS) {
                if (!timeline.isEmpty) {
                    val period =
                        timeline.getPeriod(player.currentPeriodIndex, Timeline.Period())
                    // HLS makes the playhead period-relative, for example position 5000 with
                    // positionInWindowMs 2000 gives 3000; an empty timeline falls through to the
                    // raw position.
                    return position - period.positionInWindowMs
                }
            } else if (contentType == C.CONTENT_TYPE_DASH) {
                if (!timeline.isEmpty) {
                    val window = Timeline.Window()
                    timeline.getWindow(0, window)

                    // The playhead is measured from the first window start seen
                    if (0L == initialPlayerWindow) {
                        initialPlayerWindow = window.windowStartTimeMs
                    }
                    currentPlayerWindow = window.windowStartTimeMs
                }
                return currentPlayerWindow - initialPlayerWindow + position
            }

            return position
        }
        return 0
    }

    private fun playbackStateToString(playbackState: Int): String {
        return when (playbackState) {
            Player.STATE_BUFFERING -> "BUFFERING"
            Player.STATE_ENDED -> "ENDED"
            Player.STATE_IDLE -> "IDLE"
            Player.STATE_READY -> "READY"
            else -> "UNKNOWN"
        }
    }

    /**
     * Accumulated metadata, the queue and the DASH window base are kept; only the player, listener
     * and poller are dropped.
     */
    fun release() {
        player = null
        playbackEventListener = null
        removePlayheadObserver()
    }

    private fun removePlayheadObserver() {
        if (playheadTimer != null) {
            Timber.d("PlayerAdapter.removePlayheadObserver - called")

            try {
                playheadTimer?.cancel(CancellationException("remove playHeadTimer."))
            } catch (e: CancellationException) {
                errorReportingProvider.report(e)
            }
            playheadTimer = null
        }
    }

    fun setPlaybackEventListener(playbackEventListener: PlaybackEventHandler) {
        this.playbackEventListener = playbackEventListener
    }

    fun setVideoPlayer(player: ExoPlayer) {
        this.player = player
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // The muted argument is not read; volume 0 flips the state to muted and any other volume
        // to unmuted, and nothing happens if the state already matches.
        if (isMuted == (volume == 0)) {
            return
        }
        // Without a listener the flag is not flipped, so the change is reported once a listener
        // exists.
        playbackEventListener?.let {
            isMuted = isMuted.not()
            it.onVolumeChange(isMuted)
        }
    }

    override fun onMetadata(metadata: Metadata) {
        // Each entry updates the shared values, so values from earlier calls fill in keys that
        // this call lacks.
        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            if (entry is BinaryFrame) {
                getBinaryFrameMetadata(entry)
            } else if (entry is EventMessage) {
                getEventMessageMetadata(entry)
            }
        }

        val timeMs = getPlayerCurrentPosition()
        // All four keys are required; after the first complete set, every later call emits again
        // with the latest values.
        val ymid = this.metadata.ymid ?: return
        val yseq = this.metadata.yseq ?: return
        val ytyp = this.metadata.ytyp ?: return
        val ydur = this.metadata.ydur ?: return
        val dateTimedMetadata = TimedMetadata.createFromMetadata(ymid, yseq, ytyp, ydur, timeMs)

        // Metadata is dropped while no player is set, and queued rather than sent while the player
        // is not playing.
        val player = player ?: return
        if (!player.isPlaying) {
            queuedMetadata.add(dateTimedMetadata)
            YoLog.d(YoLog.DEBUG_ALL, Constant.getLogTag(), "Timedmetadata queued before player is playing")
            return
        }

        playbackEventListener?.onTimedMetadata(dateTimedMetadata)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)

        player?.let {
            // Outside READY no START, RESUME or PAUSE is emitted and polling is left unchanged.
            if (it.playbackState == Player.STATE_READY) {
                val event: PlayerEvent
                if (playWhenReady) {
                    //resume of the player
                    if (isPaused) {
                        event = PlayerEvent.RESUME
                        isPaused = false
                    } else {
                        //start of player
                        event = PlayerEvent.START
                    }
                } else {
                    //pause of the player
                    event = PlayerEvent.PAUSE
                    isPaused = true
                }
                playbackEventListener?.onPlayerEvent(event, getPlayerCurrentPosition())
                addRemovePlayheadObserver(event)
            }
        }
        // The queue is flushed on any call where the player is playing, including calls from
        // onPlaybackStateChanged.
        if (player?.isPlaying == true) {
            if (player != null) {
                if (queuedMetadata.isNotEmpty()) {
                    for (timedMetadata in queuedMetadata) {
                        // With no listener this returns before the queue is cleared, so the items
                        // stay queued for a later flush.
                        playbackEventListener?.onTimedMetadata(timedMetadata) ?: return
                    }
                    queuedMetadata.clear()
                    errorReportingProvider.leaveBreadcrumb("PlayerVelnodexAdapterLive::Queued timedmetadata is consumed")
                    YoLog.d(YoLog.DEBUG_ALL, Constant.getLogTag(), "Queued timedmetadata is consumed")
                }
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "New Player State: " + playbackStateToString(playbackState))
        // Without a listener nothing is emitted and lastPlaybackState is not updated.
        if (playbackEventListener == null) {
            if (Player.STATE_READY == playbackState) {
                YoLog.w(Constant.getLogTag(), "WARNING : mPlaybackEventListener is null.")
            }
        } else {
            var event: PlayerEvent? = null
            if (playbackState == Player.STATE_ENDED) {
                //play is finished
                //remove the playhead observer
                removePlayheadObserver()
                event = PlayerEvent.STOP
            } else if (playbackState == Player.STATE_BUFFERING && lastPlaybackState != Player.STATE_BUFFERING) {
                event = PlayerEvent.STALL
            } else if (playbackState == Player.STATE_READY) {
                if (lastPlaybackState != Player.STATE_BUFFERING) {
                    event = PlayerEvent.READY
                } else {
                    event = PlayerEvent.CONTINUE
                }
            }
            lastPlaybackState = playbackState
            if (event != null) {
                playbackEventListener?.onPlayerEvent(event, getPlayerCurrentPosition())
            }

            player?.let {
                // Reuses onPlayWhenReadyChanged after each state change to derive START, RESUME or
                // PAUSE and flush the queue, so a return to READY while playing emits CONTINUE and
                // then START; the reason value is passed only to the super call.
                onPlayWhenReadyChanged(it.playWhenReady, 4)
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only seek discontinuities are reported, with the adjusted playhead after the seek.
        if (reason == Player.DISCONTINUITY_REASON_SEEK && playbackEventListener != null) {
            val position = getPlayerCurrentPosition()
            playbackEventListener?.onPlayerEvent(PlayerEvent.SEEK, position)
        }
    }

    companion object {
        /**
         * Milliseconds between playhead polls.
         */
        const val POLLING_FREQUENCY = 250L
    }
}

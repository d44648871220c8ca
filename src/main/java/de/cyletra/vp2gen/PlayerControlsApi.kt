package de.cyletra.vp2gen

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.trackselection.TrackSelector
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import de.cyletra.vp2gen.webvtt.PlayerThumbnailProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Player controls API providing hooks to common player instructions.
 *
 * On each player function, the exception will be forwarded by default. If special behaviour in case of exceptions is required,
 * custom exception handling must be implemented.
 */
@Suppress("BlockingMethodInNonBlockingContext")
interface PlayerControlsApi : PlayerSpeedProvider, PlayerThumbnailProvider {

    /**
     * Restarts the current playback to default position.
     */
    @Deprecated(message = "Will be removed soon! Newly initialize the player via builder instead.")
    suspend fun restartPlayback()

    /**
     * Gets manifest of the media item that is currently being played.
     *
     * Blocking call.
     *
     * @return The manifest of the current window, or `null` if the timeline is empty.
     */
    suspend fun currentManifest(): Any?

    /**
     * Gets the timeline of the media items that are currently being played.
     *
     * Blocking call.
     */
    suspend fun currentTimeline(): Timeline

    /**
     * Gets contentState as [StateFlow] to retrieve its value or collect its changes when their appear.
     */
    fun getContentStateFlow(): StateFlow<PlayerContentState>

    /**
     * Returns whether playback will automatically start as soon as the player is in the ready state.
     *
     * Blocking call.
     */
    suspend fun getPlayWhenReady(): Boolean

    /**
     * Returns the repeat mode of the playback.
     *
     * See all available values in [com.google.android.exoplayer2.Player.REPEAT_MODE_OFF], [com.google.android.exoplayer2.Player.REPEAT_MODE_ONE] and [com.google.android.exoplayer2.Player.REPEAT_MODE_ALL]
     *
     * Blocking call.
     */
    suspend fun getRepeatMode(): Int

    /**
     * Returns whether shuffling of playlist entries is enabled.
     *
     * Blocking call.
     */
    suspend fun isShuffleModeEnabled(): Boolean

    /**
     * Starts playback of current media content.
     *
     * Blocking call.
     */
    suspend fun play()

    /**
     * Pauses playback of current media content.
     *
     * Blocking call.
     */
    suspend fun pause()

    /**
     * Stops playback of current media content.
     *
     * Blocking call.
     */
    suspend fun stop()

    /**
     * Seek the playback position back.
     *
     * This method has no effect if default offset for seek backward interval is not set
     * or equals zero.
     *
     * Blocking call.
     */
    suspend fun seekBackward()

    /**
     * Seek the playback position forward.
     *
     * This method has no effect if default offset for seek forward interval is not set
     * or equals zero.
     *
     * Blocking call.
     */
    suspend fun seekForward()

    /**
     * Seek the playback position by the specified offset.
     *
     * Blocking call.
     *
     * @param offset Offset in milliseconds to seek.
     */
    suspend fun seekToOffset(offset: Long)

    /**
     * Seek to the position specified in milliseconds in the current media item.
     *
     * Blocking call.
     *
     * @param positionMs Position in milliseconds to seek to.
     */
    suspend fun seekTo(positionMs: Long)

    /**
     * Seeks to a position specified in milliseconds in the specified playlist entry.
     *
     * Blocking call.
     *
     * @param playlistIndex Window index in which to seek
     * @param positionMs Position in milliseconds to seek to.
     */
    suspend fun seekToItem(playlistIndex: Int, positionMs: Long)

    /**
     * Seek playback position back to the default position.
     *
     * Blocking call.
     */
    suspend fun seekToDefaultPosition()

    /**
     * Sets the media volume. Set to 1 for full volume and 0 for no volume.
     *
     * Blocking call.
     *
     * @param volume Volume for the media playback
     */
    suspend fun setVolume(volume: Float)

    /**
     * Returns the total buffered duration in milliseconds.
     *
     * Blocking call.
     *
     * @return Duration in milliseconds
     */
    suspend fun totalBufferedDuration(): Long

    /**
     * Returns the current playback position in milliseconds.
     *
     * Blocking call.
     *
     * @return Duration in milliseconds
     */
    suspend fun currentPosition(): Long

    /**
     * Returns the duration of the current content.
     *
     * Blocking call.
     *
     * @return Duration in milliseconds
     */
    suspend fun duration(): Long

    /**
     * Gets the seek back increment.
     *
     * Blocking call.
     *
     * @return Gets playback position in milliseconds to increment backward seek
     */
    suspend fun getSeekBackIncrement(): Long

    /**
     * Gets the seek forward increment.
     *
     * Blocking call.
     *
     * @return Gets playback position in milliseconds to increment forward seek
     */
    suspend fun getSeekForwardIncrement(): Long

    /**
     * Returns the buffered position in milliseconds.
     *
     * Blocking call.
     *
     * @return The buffered position in milliseconds.
     */
    suspend fun bufferedPosition(): Long

    /**
     * Returns an estimate of the percentage in the current content window or ad up to which data is buffered.
     *
     * Blocking call.
     *
     * @return Percentage of buffered data
     */
    suspend fun bufferedPercentage(): Int

    /**
     * Returns whether the player has a previous media item.
     *
     * Blocking call.
     */
    suspend fun hasPrevious(): Boolean

    /**
     * Returns whether the player has a next media item.
     *
     * Blocking call.
     */
    suspend fun hasNext(): Boolean

    /**
     * Gets indication whether the player is currently playing.
     *
     * Blocking call.
     *
     * @return true if player is playing, false otherwise
     */
    suspend fun isPlaying(): Boolean

    /**
     * Indicates whether the player is currently playing an NonLinearAd.
     *
     * @return true if player is currently playing an NonLinearAd.
     */
    fun isPlayingNonLinearAd(): Boolean

    /**
     * Indicates whether the player is currently playing an ad.
     *
     * Blocking call.
     *
     * @return true if player is playing an ad, false otherwise
     */
    suspend fun isPlayingAd(): Boolean

    /**
     * Gets indication whether the player is currently loading media content.
     *
     * Blocking call.
     *
     * @return true if player is loading, false otherwise
     */
    suspend fun isLoading(): Boolean

    /**
     * Set whether the player should automatically start playback as soon as it is ready.
     *
     * Blocking call.
     */
    suspend fun setPlayWhenReady(playWhenReady: Boolean)

    /** Sets whether shuffling of playlist entries is enabled. */
    suspend fun setShuffleModeEnabled(shuffleEnabled: Boolean)

    /**
     * Sets the repeat mode of the playback.
     *
     * See all available values in [com.google.android.exoplayer2.Player.REPEAT_MODE_OFF], [com.google.android.exoplayer2.Player.REPEAT_MODE_ONE] and [com.google.android.exoplayer2.Player.REPEAT_MODE_ALL]
     */
    suspend fun setRepeatMode(repeatMode: Int)

    /**
     * Set the increment for seek backward.
     */
    suspend fun setSeekBackIncrement(incrementMs: Long)

    /**
     * Set the increment for seek forward.
     */
    suspend fun setSeekForwardIncrement(incrementMs: Long)

    /** Returns the [TrackSelector] used by the player. */
    suspend fun trackSelector(): TrackSelector?

    /** Moves to the next media item. */
    suspend fun next()

    /** Moves to the previous media item. */
    suspend fun previous()
}

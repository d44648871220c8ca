/*
 * Exposes player queries and commands as suspend functions, most of which switch to mainDispatcher
 * before touching the player obtained from the injected PlayerProvider. Most calls fetch the
 * player through getPlayer, which throws NoPlayerException when no player exists, while the
 * playing and ad checks use getPlayerIfAlreadyCreated and answer false instead. Speed, thumbnails
 * and content state are forwarded to their own providers, and the PlayerFPSProvider members are
 * delegated to fpsProvider. The injected providers are resolved through Koin on first use, so the
 * Koin context must be ready before any call reaches them.
 */
package de.cyletra.vp2gen.core.player

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.exoplayer2.Timeline
import de.cyletra.vp2gen.PlayerControlsApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.exception.NoPlayerException
import de.cyletra.vp2gen.model.meta.PlayerContentState
import de.cyletra.vp2gen.speed.PlayerSpeedProvider
import de.cyletra.vp2gen.util.seekToOffset
import de.cyletra.vp2gen.webvtt.PlayerThumbnail
import de.cyletra.vp2gen.webvtt.PlayerThumbnailProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

/**
 * Facade implementation for the PlayerControlsApi that runs player control functionality
 * on a dedicated dispatcher (mainDispatcher = Dispatchers.Main by default).
 *
 * It aggregates interfaces / facades (e.g. the FPS provider) to provide a unified API.
 *
 * @property fpsProvider Provider for frame rate information.
 * @property contentStateProvider Provider for tracking content playback states.
 * @property ioDispatcher The coroutine dispatcher used for seeking to playlist items.
 *                        By default, it uses Dispatchers.IO.
 * @property mainDispatcher The coroutine dispatcher used for running player operations.
 *                          By default, it uses Dispatchers.Main.
 * @property playerProvider Dependency injected provider to access the current player instance.
 * @property videoConfigProvider Dependency injected provider for video-related configuration.
 *
 */
@Suppress("TooManyFunctions")
class PlayerControlsFacade(
    private val fpsProvider: PlayerFPSProvider,
    private val contentStateProvider: PlayerContentStateProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerControlsApi, PlayerCoreContextAwareKoinComponent, PlayerFPSProvider by fpsProvider {

    /**
     * Resolved lazily by Koin's inject on first access, and every player lookup in this class goes
     * through it.
     */
    private val playerProvider: PlayerProvider by inject()
    internal val videoConfigProvider: PlayerVideoConfigProvider by inject()
    private val speedProvider: PlayerSpeedProvider by inject()
    private val thumbnailProvider: PlayerThumbnailProvider by inject()

    /**
     * Throws NoPlayerException when hasPlayer is false. The cast is unchecked, so a provided
     * player of another type fails with ClassCastException instead of yielding null. Each caller
     * invokes it inside withContext(mainDispatcher), so the provider call also runs on that
     * dispatcher.
     */
    internal suspend fun getPlayer() =
        if(playerProvider.hasPlayer()) {
            playerProvider.provideExoPlayer(provideReleased = true) as CBCForwardingPlayer
        } else throw NoPlayerException()

    /**
     * Safe cast that never throws: it yields null both when no player has been created and when
     * the player is not a CBCForwardingPlayer.
     */
    private fun getPlayerIfAlreadyCreated() = playerProvider.playerOrNull as? CBCForwardingPlayer

    /**
     * Like the other getPlayer-based queries, it throws NoPlayerException without a player. The
     * value is read on mainDispatcher and then handed back to the caller's context.
     */
    override suspend fun bufferedPercentage() =
        withContext(mainDispatcher) { getPlayer().bufferedPercentage }

    override suspend fun bufferedPosition() =
        withContext(mainDispatcher) { getPlayer().bufferedPosition }

    override suspend fun currentManifest() =
        withContext(mainDispatcher) { getPlayer().currentManifest }

    override suspend fun currentPosition() =
        withContext(mainDispatcher) { getPlayer().currentPosition }

    override suspend fun currentTimeline(): Timeline =
        withContext(mainDispatcher) { getPlayer().currentTimeline }

    override suspend fun duration() =
        withContext(mainDispatcher) { getPlayer().duration }

    /**
     * Delegates without switching dispatchers and without requiring a player to exist.
     */
    override suspend fun fetchThumbnails(): List<PlayerThumbnail> =
        thumbnailProvider.fetchThumbnails()

    /**
     * Returned directly from contentStateProvider, with no dispatcher switch and no player lookup.
     */
    override fun getContentStateFlow(): StateFlow<PlayerContentState> =
        contentStateProvider.getContentStateFlow()

    override suspend fun getPlayWhenReady() =
        withContext(mainDispatcher) { getPlayer().playWhenReady }

    override suspend fun getRepeatMode() =
        withContext(mainDispatcher) { getPlayer().repeatMode }

    override suspend fun getSeekBackIncrement() =
        withContext(mainDispatcher) { getPlayer().seekBackIncrement }

    override suspend fun getSeekForwardIncrement() =
        withContext(mainDispatcher) { getPlayer().seekForwardIncrement }

    /**
     * Reads the speed through speedProvider rather than from the player, but still on
     * mainDispatcher.
     */
    override suspend fun getSpeed() =
        withContext(mainDispatcher) { speedProvider.getSpeed() }

    /**
     * The flow comes straight from speedProvider, with no dispatcher switch.
     */
    override val speedFlow: StateFlow<Float?>
        get() = speedProvider.speedFlow

    override fun getThumbnailFlow(): Flow<List<PlayerThumbnail>> =
        thumbnailProvider.getThumbnailFlow()

    override suspend fun hasNext() =
        withContext(mainDispatcher) { getPlayer().hasNext() }

    override suspend fun hasPrevious() =
        withContext(mainDispatcher) { getPlayer().hasPrevious() }

    override suspend fun isLoading() =
        withContext(mainDispatcher) { getPlayer().isLoading }

    /**
     * Unlike the getPlayer-based queries, this returns false instead of throwing when no player
     * exists.
     */
    override suspend fun isPlaying() =
        withContext(mainDispatcher) { getPlayerIfAlreadyCreated()?.isPlaying ?: false }

    override suspend fun isPlayingAd() =
        withContext(mainDispatcher) { getPlayerIfAlreadyCreated()?.isPlayingAd ?: false }

    /**
     * Not a suspend function, so it runs on the caller's thread without switching to
     * mainDispatcher. It returns false when no player exists.
     */
    override fun isPlayingNonLinearAd() =
        getPlayerIfAlreadyCreated()?.isPlayingNonLinearAd() ?: false

    override suspend fun isShuffleModeEnabled() =
        withContext(mainDispatcher) { getPlayer().shuffleModeEnabled }

    override suspend fun next() {
        withContext(mainDispatcher) { getPlayer().next() }
    }

    override suspend fun pause() {
        withContext(mainDispatcher) { getPlayer().pause() }
    }

    override suspend fun play() {
        withContext(mainDispatcher) { getPlayer().play() }
    }

    override suspend fun previous() {
        withContext(mainDispatcher) { getPlayer().previous() }
    }

    @Deprecated(message = "Will be removed from public API soon! Newly initialize the player via builder instead.")
    override suspend fun restartPlayback() {
        // Only the player lookup runs on mainDispatcher. restartPlayback is then called in the
        // caller's coroutine context after withContext returns.
        withContext(mainDispatcher) { getPlayer() }.restartPlayback()
    }

    override suspend fun seekBackward() {
        withContext(mainDispatcher) { getPlayer().seekBack() }
    }

    override suspend fun seekForward() {
        withContext(mainDispatcher) { getPlayer().seekForward() }
    }

    override suspend fun seekTo(positionMs: Long) {
        withContext(mainDispatcher) { getPlayer().seekTo(positionMs) }
    }

    override suspend fun seekToDefaultPosition() {
        withContext(mainDispatcher) { getPlayer().seekToDefaultPosition() }
    }

    override suspend fun seekToItem(playlistIndex: Int, positionMs: Long) {
        // The seek itself runs in the inner mainDispatcher context. The outer ioDispatcher context
        // only surrounds that switch, and the function returns once the inner block completes.
        withContext(ioDispatcher) {
            withContext(mainDispatcher) { getPlayer().seekTo(playlistIndex, positionMs) }
        }
    }

    override suspend fun seekToOffset(offsetMs: Long) {
        // Uses the seekToOffset extension imported from the util package on the forwarding player,
        // rather than a player member.
        withContext(mainDispatcher) { getPlayer().seekToOffset(offsetMs) }
    }

    override suspend fun setPlayWhenReady(playWhenReady: Boolean) {
        // Setters also run on mainDispatcher, so they touch the player there even when called from
        // a background coroutine.
        withContext(mainDispatcher) { getPlayer().playWhenReady = playWhenReady }
    }

    override suspend fun setRepeatMode(repeatMode: Int) {
        withContext(mainDispatcher) { getPlayer().repeatMode = repeatMode }
    }

    override suspend fun setSeekBackIncrement(incrementMs: Long) {
        withContext(mainDispatcher) { getPlayer().seekBackIncrement = incrementMs }
    }

    override suspend fun setSeekForwardIncrement(incrementMs: Long) {
        withContext(mainDispatcher) { getPlayer().seekForwardIncrement = incrementMs }
    }

    override suspend fun setShuffleModeEnabled(shuffleModeEnabled: Boolean) {
        withContext(mainDispatcher) { getPlayer().shuffleModeEnabled = shuffleModeEnabled }
    }

    override suspend fun setSpeed(speed: Float) {
        // Speed is set through speedProvider, which also backs getSpeed and speedFlow. This
        // function never calls getPlayer.
        withContext(mainDispatcher) { speedProvider.setSpeed(speed) }
    }

    override suspend fun setVolume(volume: Float) {
        withContext(mainDispatcher) { getPlayer().volume = volume }
    }

    override suspend fun stop() {
        withContext(mainDispatcher) { getPlayer().stop() }
    }

    override suspend fun totalBufferedDuration() =
        withContext(mainDispatcher) { getPlayer().totalBufferedDuration }

    /**
     * Reaches through the forwarding player to its exoPlayer to read the trackSelector, on
     * mainDispatcher.
     */
    override suspend fun trackSelector() =
        withContext(mainDispatcher) { getPlayer().exoPlayer.trackSelector }
}

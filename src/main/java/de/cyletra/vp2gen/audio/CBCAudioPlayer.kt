/*
 * Plays audio on top of CBCPlayerBase, building its error handler and default state handler from
 * the constructor's providers. Startup and restart read the video config on ioDispatcher, then
 * switch to mainDispatcher for every call on cbcForwardingPlayer. Startup registers this player as
 * a listener, attaches NPAW analytics and starts the playlist at the configured time. Restart
 * rebuilds the media items and resumes at the player's current item and position, or at the
 * default position for livestreams. Media item transitions store the new item's media id in the
 * video config provider.
 */
package de.cyletra.vp2gen.audio

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.gson.Gson

import de.cyletra.player.core.internal.error.PlayerErrorReportingProvider
import de.cyletra.player.core.internal.player.PlayerPreferences
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.vp2gen.config.PlayerTimeProvider
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.core.player.CBCPlayerBase
import de.cyletra.vp2gen.core.player.PlayerStateHandler
import de.cyletra.vp2gen.core.player.error.PlayerBaseErrorHandler
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener
import de.cyletra.vp2gen.npaw.PlayerNpawAnalyticsController

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.component.inject

import timber.log.Timber

/**
 * The default state handler gets the same forwarding player, scope and immediate main dispatcher
 * that are passed to the base class, and the error handler is built here from the same providers.
 */
@Suppress("LongParameterList")
class CBCAudioPlayer(
    cbcForwardingPlayer: CBCForwardingPlayer,
    playerConfigProvider: PlayerConfigProvider,
    videoConfigProvider: PlayerVideoConfigProvider,
    playerErrorListener: PlayerCoreErrorListener,
    errorReportingProvider: PlayerErrorReportingProvider,
    playerPreferences: PlayerPreferences,
    coroutineScope: CoroutineScope,
    gson: Gson,
    timeProvider: PlayerTimeProvider,
    immediateMainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    stateHandler: PlayerStateHandler =
        PlayerStateHandler(
            forwardingPlayer = cbcForwardingPlayer,
            coroutineScope = coroutineScope,
            immediateMainDispatcher = immediateMainDispatcher
        ),
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CBCPlayerBase(
    cbcForwardingPlayer,
    coroutineScope,
    stateHandler,
    immediateMainDispatcher,
    ioDispatcher,
    PlayerBaseErrorHandler(
        errorReportingProvider = errorReportingProvider,
        gson = gson,
        playerConfigProvider = playerConfigProvider,
        videoConfigProvider = videoConfigProvider,
        preferences = playerPreferences,
        playerErrorListener = playerErrorListener,
        cbcForwardingPlayer = cbcForwardingPlayer,
        timeProvider = timeProvider,
        mainDispatcher = immediateMainDispatcher
    ),
    playerConfigProvider = playerConfigProvider
),
    AudioPlayer,
    PlayerCoreContextAwareKoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens inside initialize.
     */
    private val npawAnalyticsController: PlayerNpawAnalyticsController by inject()

    /**
     * This method implements the media item transition handling.
     * It stores the media id of the new mediaItem as the current playing index.
     * @param mediaItem
     * @param reason
     * @param currentMediaItemIndex
     * @return always true
     */
    override suspend fun handleMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
        currentMediaItemIndex: Int
    ): Boolean {
        // A null item or null media id leaves the stored index as it was; reason and
        // currentMediaItemIndex are not used.
        mediaItem?.mediaId?.let { videoConfigProvider.setCurrentPlayingIndex(it) }
        return true
    }

    override suspend fun initialize(hasContentStartEventFiredOverride: Boolean?) {
        withContext(ioDispatcher) {
            // The base initialization finishes before the listener is registered and playback
            // starts.
            super.initialize(hasContentStartEventFiredOverride)
            Timber.d("CBCAudioPlayer::initialize")
            val videoConfig = videoConfigProvider.getVideoConfig()
            // startAtTime is multiplied by 1000 to give startPositionMs, so 30 becomes 30000; a
            // missing config, timestamps or value starts at 0.
            var startPosition = videoConfig?.timestamps?.startAtTime?.times(1000L) ?: 0L

            withContext(mainDispatcher) {
                // Registered before the playlist is set, so this listener receives the events of
                // the first playback.
                cbcForwardingPlayer.addListener(this@CBCAudioPlayer)
                val mediaIndex = videoConfigProvider.getCurrentMediaItemIndex()

                // Analytics are attached before playback starts, in offline mode when the player
                // config says so.
                attachNpawAnalytics(
                    mediaItemIndex = mediaIndex,
                    useOfflineMode = playerConfigProvider.getPlayerConfig().isOffline,
                    npawAnalyticsController = npawAnalyticsController
                )

                // Uses the same index that was given to the analytics, so both refer to one media
                // item.
                setPlayListAndPlay(
                    startPositionMs = startPosition,
                    mediaItemIndex = mediaIndex,
                    playWhenReady = null
                )
            }
        }
    }

    override suspend fun restartPlayback() {
        withContext(ioDispatcher) {
            Timber.d("CBCAudioPlayer::restartPlayback")
            val videoConfig = videoConfigProvider.getVideoConfig()

            val isLiveStream = videoConfig?.isLivestream ?: false
            val startAtTime =
                if (isLiveStream) {
                    // TIME_UNSET makes the player start at the item's default position instead of
                    // a saved offset.
                    C.TIME_UNSET
                } else {
                    // The position is read on the main dispatcher, like every other player access
                    // here.
                    withContext(mainDispatcher) {
                        cbcForwardingPlayer.currentPosition
                    }
                }

            val mediaItemIndex =
                withContext(mainDispatcher) {
                    cbcForwardingPlayer.currentMediaItemIndex
                }

            // The media items are rebuilt on the IO dispatcher, between the main-thread reads and
            // the main-thread update.
            val mediaItems = buildMediaItems()

            withContext(mainDispatcher) {
                // Replacing the items resets the playlist, and the saved index and position
                // restore the place, for example item 2 at 45000 ms.
                cbcForwardingPlayer.setMediaItems(
                    mediaItems,
                    mediaItemIndex,
                    startAtTime
                )

                cbcForwardingPlayer.prepare()

                // Set after prepare so that playback resumes by itself once the player is ready.
                cbcForwardingPlayer.playWhenReady = true
            }
        }
    }

    internal suspend fun setWakeMode() {
        Timber.d("CBCAudioPlayer::setWakeMode.")
        withContext(mainDispatcher) {
            // WAKE_MODE_NETWORK keeps both a CPU wake lock and a Wi-Fi lock while audio plays.
            cbcForwardingPlayer.exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
        }

        Timber.d("CBCAudioPlayer::setWakeMode complete.")
    }
}

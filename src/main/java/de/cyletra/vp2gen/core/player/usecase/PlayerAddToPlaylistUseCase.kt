/*
 * Adds a video to the playlist held by the video config provider, then inserts a matching media
 * item into the player. The playlist entry is made first, and the media item is built from it on
 * the IO dispatcher. Any failure after that entry exists goes to rollback, which removes the entry
 * and rethrows.
 */
package de.cyletra.vp2gen.core.player.usecase

import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigProvider
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class PlayerAddToPlaylistUseCase(
    internal val mediaItemFactory: PlayerMediaItemFactory,
    internal val remoteConfigProvider: PlayerRemoteConfigProvider,
    internal val playerConfigProvider: PlayerConfigProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {

    internal val videoConfigProvider: PlayerVideoConfigProvider by inject()

    // Removes the item added at the given index (or the last one) and rethrows the original failure.
    internal suspend fun rollback(
        index: Int?,
        throwable: Throwable,
    ) {
        // NonCancellable lets the removal finish even when the failure being handled is the
        // caller's cancellation.
        return withContext(NonCancellable) {
            // With a null index, the item was appended, so it is now the last one.
            val lastIndex = index ?: videoConfigProvider.getPlaylist().lastIndex
            videoConfigProvider.removeFromPlaylist(lastIndex)
            throw throwable
        }
    }

    suspend fun addToPlaylist(videoConfig: VideoConfig, index: Int?, player: ForwardingPlayer) {
        return withContext(ioDispatcher) {
            // A failure here happens before the playlist changes, so it propagates without a
            // rollback.
            val remoteConfig = remoteConfigProvider.getRemoteConfig()
            // A null result ends the call without touching the player.
            val playListItem = videoConfigProvider.addToPlaylist(videoConfig, index) ?: return@withContext

            try {
                val playerConfig = playerConfigProvider.getPlayerConfig()
                val item = mediaItemFactory.buildContentMediaItem(playListItem, playerConfig, remoteConfig)

                // Player methods are called on the main dispatcher.
                withContext(mainDispatcher) {
                    if (index != null) {
                        player.addMediaItem(index, item)
                    } else {
                        player.addMediaItem(item)
                    }
                }
            } catch (e: Throwable) {
                rollback(index, e)
            }
        }
    }
}

/*
 * Implements PlaylistApi by combining the video config provider's playlist with the player
 * obtained from PlayerProvider. Reads come straight from the config provider's flows or its
 * playlist, while changes run on the IO dispatcher and first require a player. Removal updates the
 * config playlist before removing the same index from the player on the main dispatcher.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.PlaylistApi
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.usecase.PlayerAddToPlaylistUseCase
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import de.cyletra.vp2gen.exception.NoPlayerException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.component.inject

/**
 * Facade to provide access to the playlist of the video config provider and the player.
 */
internal class PlayerPlaylistFacade(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : PlaylistApi, PlayerCoreContextAwareKoinComponent {

    private val addToPlaylistUseCase: PlayerAddToPlaylistUseCase by inject()
    private val playerProvider: PlayerProvider by inject()
    private val videoConfigProvider: PlayerVideoConfigProvider by inject()

    /**
     * Throws NoPlayerException when no player is available, so addToPlaylist and
     * removeFromPlaylist fail before changing anything.
     */
    private suspend fun getPlayer() = if (playerProvider.hasPlayer()) {
        playerProvider.provideExoPlayer(provideReleased = true)
    } else {
        throw NoPlayerException()
    }

    override suspend fun addToPlaylist(videoConfig: VideoConfig, index: Int?) =
        withContext(ioDispatcher) {
            addToPlaylistUseCase.addToPlaylist(videoConfig, index, getPlayer())
        }

    override val currentPlaylistIndexFlow: StateFlow<Int>
        get() = videoConfigProvider.currentPlaylistIndexFlow

    /**
     * Drops null items, so collectors see only items that are set.
     */
    override val currentPlaylistItemFlow: Flow<VideoConfig>
        get() = videoConfigProvider.currentPlaylistItemFlow.filterNotNull()

    override suspend fun getPlaylist() = withContext(ioDispatcher) {
        // Returns only the VideoConfig of each stored entry.
        videoConfigProvider.getPlaylist().map { it.videoConfig }
    }

    override val playlistFlow: Flow<List<VideoConfig>>
        get() = videoConfigProvider.playlistFlow

    override suspend fun removeFromPlaylist(index: Int) = withContext(ioDispatcher) {
        val player = getPlayer()
        videoConfigProvider.removeFromPlaylist(index)
        // The player removal runs on the main dispatcher and only after the config provider's
        // removal, so if that removal throws, the player is left unchanged.
        withContext(mainDispatcher) { player.removeMediaItem(index) }
    }
}

package de.cyletra.vp2gen.core.player.usecase

import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.player.core.internal.playerconfig.PlayerConfigProvider
import de.cyletra.player.core.internal.remoteconfig.PlayerRemoteConfigController
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.AfterSdDowngrade
import de.cyletra.vp2gen.PluginEventManager
import de.cyletra.vp2gen.config.PlayerVideoConfigProvider
import de.cyletra.vp2gen.core.player.PlayerMediaItemFactory
import de.cyletra.vp2gen.di.PlayerCoreContextAwareKoinComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for replacing or setting the current media item list in the player.
 *
 * @param ioDispatcher Coroutine dispatcher for IO operations (default: Dispatchers.IO).
 */
internal class PlayerExchangePlaylistUseCase(
    private val preparePlaylistUseCase: PlayerPlayoutPreparePlaylistUseCase,
    private val mediaItemFactory: PlayerMediaItemFactory,
    private val remoteConfigProvider: PlayerRemoteConfigController,
    private val playerConfigProvider: PlayerConfigProvider,
    private val videoConfigProvider: PlayerVideoConfigProvider,
    private val pluginEventManager: PluginEventManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PlayerCoreContextAwareKoinComponent {
    /**
     * Prepares the given playlist, builds media items from the resulting playlist
     * and sets them on the player.
     *
     *
     * Replaces existing items. Fires [AfterSdDowngrade] if the playlist was filtered.
     *
     * @param playlist The [List] of [VideoConfig]s to prepare.
     * @param player The [ForwardingPlayer] instance.
     */
    suspend operator fun invoke(
        playlist: List<VideoConfig>,
        player: ForwardingPlayer,
    ) = withContext(ioDispatcher) {
        // Refreshes or fetches the remote config for this client first, so the config read next
        // and passed to every media item reflects that refresh.
        remoteConfigProvider.fetchIfNotCachedUpdateOtherwise(playerConfigProvider.getPlayerConfig().client)
        val remoteConfig = remoteConfigProvider.getRemoteConfig()

        val playlistWasFitlered = preparePlaylistUseCase(playlist)

        // Media items are built from the provider's playlist, not the argument, so preparation
        // must run first; the two can differ when preparation filtered entries.
        val playlistItems = videoConfigProvider.getPlaylist()
        val playerConfig = playerConfigProvider.getPlayerConfig()
        val mediaItems =
            playlistItems.map {
                mediaItemFactory.buildContentMediaItem(
                    playlistItem = it,
                    playerConfig = playerConfig,
                    remoteConfig = remoteConfig,
                )
            }

        // Player calls run on the main dispatcher, while config and item building stay on the IO
        // one.
        withContext(mainDispatcher) {
            // Replace all current items with new ones and reset playback to the start
            player.setMediaItems(mediaItems, true)
        }

        // Fired only after the new items are on the player.
        if (playlistWasFitlered) {
            pluginEventManager.fireEvent(AfterSdDowngrade)
        }
    }
}

/*
 * Declares the contract for a playlist of VideoConfig entries and a current position within it.
 * Observers read it through flows, while suspend functions replace, edit and query the playlist
 * and switch streams, so every call needs a coroutine.
 */
package de.cyletra.vp2gen.config

import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.config.SelectedLicenseServer
import de.cyletra.player.core.model.config.SelectedManifest
import de.cyletra.player.core.model.videoconfig.Meta
import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.player.core.model.videoconfig.source.LicenseServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

public interface PlayerVideoConfigProvider {

    public val playlistFlow: Flow<List<VideoConfig>>

    /**
     * Being a StateFlow, it always holds a value, so a new collector receives the current index at
     * once.
     */
    public val currentPlaylistIndexFlow: StateFlow<Int>

    public val currentPlaylistItemFlow: Flow<VideoConfig?>

    public suspend fun getVideoConfig(): VideoConfig?

    public suspend fun setPlaylist(playlist: List<VideoConfig>, currentItemIndex: Int = 0)

    /**
     * Omitting indexOfItem passes null, and the returned item is nullable, so callers must handle
     * getting none back.
     */
    public suspend fun addToPlaylist(videoConfig: VideoConfig, indexOfItem: Int? = null): PlayerPlayListItem?

    public suspend fun removeFromPlaylist(index: Int)

    public suspend fun getPlaylist(): List<PlayerPlayListItem>

    public suspend fun setCurrentPlayingIndex(id: String): Boolean

    public suspend fun getCurrentMediaItemIndex(): Int

    public suspend fun getCurrentSource(): String?

    public suspend fun getSelectedManifest(): SelectedManifest?

    public suspend fun getCurrentPlaylistItem(): PlayerPlayListItem?

    public suspend fun getCurrentLicenseServer(): LicenseServer?

    public suspend fun getSelectedLicenseServers(): SelectedLicenseServer?

    public suspend fun getMediaItemIndex(itemIndex: Int): Int

    public suspend fun switchToFallbackStream(): Boolean

    public suspend fun getCurrentPlaylistIndex(): Int

    public suspend fun getSeekPosition(itemIndex: Int, positionMs: Long): Long

    public suspend fun switchToSD(): Boolean

    /**
     * Unlike switchToSD, this returns a nullable Boolean, leaving room for a third, undetermined
     * answer.
     */
    public suspend fun hasSwitchedToSd(): Boolean?

    public suspend fun updateMeta(meta: Meta, playlistItemIndex: Int = 0)
}

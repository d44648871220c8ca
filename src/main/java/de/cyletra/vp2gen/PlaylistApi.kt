package de.cyletra.vp2gen

import de.cyletra.player.core.model.videoconfig.VideoConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface PlaylistApi {

    val playlistFlow: Flow<List<VideoConfig>>
    /**
     * This is a StateFlow, so the current index can always be read without collecting.
     */
    val currentPlaylistIndexFlow: StateFlow<Int>
    val currentPlaylistItemFlow: Flow<VideoConfig>

    /**
     * Gets the current playlist
     */
    suspend fun getPlaylist(): List<VideoConfig>

    /**
     * Adds a new [VideoConfig] to the player's playlist at the optional [index].
     */
    suspend fun addToPlaylist(videoConfig: VideoConfig, index: Int? = null)

    /**
     * Removes the item at the specified [index] from the player's playlist.
     */
    suspend fun removeFromPlaylist(index: Int)
}

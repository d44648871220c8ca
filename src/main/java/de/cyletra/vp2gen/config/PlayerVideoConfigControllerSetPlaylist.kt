/*
 * Replaces the playlist starting from a given index, checking that index before the list is
 * prepared and stored.
 */
package de.cyletra.vp2gen.config

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.cyletra.vp2gen.exception.PlayerVideoConfigException

/**
 * Part of [PlayerVideoConfigController.setPlaylist].
 */
internal suspend fun PlayerVideoConfigController.setPlaylistAt(
    playlistToSet: List<VideoConfig>,
    index: Int
) {
    // Because this check comes before preparation, an empty list with index 0 throws.
    if (index >= playlistToSet.size)
        throw PlayerVideoConfigException.PlayerPlaylistIndexOutOfBoundsException(index, playlistToSet.size)
    val (finalPlaylist, finalIndex) = preparePlaylistUseCase.preparePlaylist(playlistToSet, index)
    setPlaylistLocked(finalPlaylist, finalIndex)
}

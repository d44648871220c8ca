package de.cyletra.vp2gen.velnodex.usecase

import de.cyletra.player.core.model.config.PlayerPlayListItem

/**
 * Velnodex sessions are only supported for a playlist of exactly one element.
 */
class PlayerVelnodexShouldAttachUseCase {

    /**
     * True if a playlist of more than one element holds an item with a Velnodex source.
     */
    fun isInvalidVelnodexPlaylist(playlist: List<PlayerPlayListItem>): Boolean =
        playlist.size > 1 && playlist.any { item ->
            item.videoConfig.manifests.any { manifest -> manifest.sources.any { it.isVelnodex } }
        }
}

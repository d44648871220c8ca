package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.internal.remoteconfig.RemoteConfig
import de.cyletra.player.core.model.config.PlayerPlayListItem
import de.cyletra.player.core.model.playerconfig.PlayerConfig

/**
 * ContentMediaTag holds the playlist item of a media item
 * together with the player and remote configuration.
 */
data class ContentMediaTag(
    val playlistItem: PlayerPlayListItem,
    val playerConfig: PlayerConfig,
    val remoteConfig: RemoteConfig
)

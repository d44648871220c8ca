package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.model.meta.PlayerState

/**
 * Forwards each player state to the player's tick handling.
 */
internal class PlayerComposeVideoCoreGlueStartTickHandler(
    private val player: CBCVideoPlayer
) : suspend (PlayerState) -> Unit {

    /**
     * Every state is passed on as received, with no filtering or deduplication here.
     */
    override suspend fun invoke(
        playerState: PlayerState
    ) {
        player.onTick(playerState)
    }
}

/*
 * Passes each tick's player state to the wrapped CBCVideoPlayer's onTick, suspending until that
 * call returns.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer
import de.cyletra.vp2gen.model.meta.PlayerState

class PlayerCoreGlueStartTickHandler(
    private val player: CBCVideoPlayer
) {

    suspend operator fun invoke(
        playerState: PlayerState
    ) {
        player.onTick(playerState)
    }

}

/*
 * Adapts a CBCAudioPlayer into a suspend callback that forwards every PlayerState it receives to
 * onTick.
 */
package de.cyletra.vp2gen.audio

import de.cyletra.vp2gen.model.meta.PlayerState

class PlayerStateTickLambda(private val player: CBCAudioPlayer) : suspend (PlayerState) -> Unit {
    override suspend fun invoke(playerState: PlayerState) {
        player.onTick(playerState)
    }
}

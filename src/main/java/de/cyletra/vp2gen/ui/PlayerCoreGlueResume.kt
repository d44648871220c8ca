/*
 * Binds the resumed player's forwarding player to the media session through the player controller.
 */
package de.cyletra.vp2gen.ui

import de.cyletra.vp2gen.core.player.CBCVideoPlayer

internal suspend fun PlayerCoreGlue.bindResumedPlayer(player: CBCVideoPlayer) {
    playerController.bindPlayerToMediaSession(
        forwardingPlayer = player.cbcForwardingPlayer,
    )
}

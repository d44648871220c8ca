/*
 * Shuts down the service player, and returns at once if the player is null.
 */
package de.cyletra.vp2gen.audio

import de.cyletra.vp2gen.PlayerStopped

suspend fun stopServicePlayer(startPlayer: CBCAudioPlayer?, service: PlayerAudioService) {
    val player = startPlayer ?: return
    // The join() call suspends until firing the PlayerStopped event completes, so that step
    // finishes before anything is released.
    service.eventManager.fireEvent(PlayerStopped(player.cbcForwardingPlayer.playerId)).join()
    player.release()
    service.mediaSession?.release()
    service.playerNotificationManager.releasePlayer(player.cbcForwardingPlayer.playerId)
}

/*
 * Sets playWhenReady on cbcForwardingPlayer, so playback proceeds once ready.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun resumePlayer(player: CBCPlayer) {
    player.cbcForwardingPlayer.playWhenReady = true
}

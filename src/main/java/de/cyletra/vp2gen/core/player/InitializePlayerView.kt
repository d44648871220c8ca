/*
 * Binds forwardingPlayer to exoPlayerView; silently skipped when exoPlayerView is null.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun initializePlayerView(player: CBCPlayer) {
    player.exoPlayerView?.player = player.forwardingPlayer
}

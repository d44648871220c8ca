/*
 * Returns forwardingPlayer's current media item index, read from forwardingPlayer, not
 * cbcForwardingPlayer.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun restartPlaybackCurrentMediaItemIndex(player: CBCPlayer) =
        player.forwardingPlayer.currentMediaItemIndex

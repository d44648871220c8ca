/*
 * Returns the media item currently set on cbcForwardingPlayer, possibly null.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun fireBeforeContentStartCurrentMediaItem(player: CBCPlayer) = player.cbcForwardingPlayer.currentMediaItem

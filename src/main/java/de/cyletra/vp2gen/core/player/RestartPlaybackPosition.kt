/*
 * Returns forwardingPlayer's content position in milliseconds, not an ad's position.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun restartPlaybackPosition(player: CBCPlayer) = player.forwardingPlayer.contentPosition

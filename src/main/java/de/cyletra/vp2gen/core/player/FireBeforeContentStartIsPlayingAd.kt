/*
 * Reports whether cbcForwardingPlayer is currently playing an ad, as Boolean.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun fireBeforeContentStartIsPlayingAd(player: CBCPlayer) = player.cbcForwardingPlayer.isPlayingAd

/*
 * Exposes cbcForwardingPlayer's trackSelector property to callers inside this module.
 */
package de.cyletra.vp2gen.core.player

internal suspend fun initializeTrackSelector(player: CBCPlayer) = player.cbcForwardingPlayer.trackSelector

/*
 * Replaces cbcForwardingPlayer's playlist with mediaItems at the default start position.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.MediaItem

internal suspend fun setMediaItems(player: CBCPlayer, mediaItems: List<MediaItem>) {
    player.cbcForwardingPlayer.setMediaItems(mediaItems)
}

/*
 * Replaces the forwarding player's playlist with the given items, starting at startIndex and
 * startPositionMs.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.MediaItem

internal fun CBCPlayerBase.applyPlayList(
    mediaItems: List<MediaItem>,
    startIndex: Int,
    startPositionMs: Long,
) {
    cbcForwardingPlayer.setMediaItems(
        mediaItems,
        startIndex,
        startPositionMs,
    )
}

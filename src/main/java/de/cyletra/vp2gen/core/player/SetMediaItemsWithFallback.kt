/*
 * Loads mediaItems into cbcForwardingPlayer at mediaItemIndex and startPositionMs. If the player
 * rejects that seek with IllegalSeekPositionException, the exception goes to
 * errorReportingProvider along with the requested values and the timeline's window count. The same
 * items are then loaded again at their default position.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.MediaItem

internal suspend fun setMediaItemsWithFallback(
    cbcPlayer: CBCPlayer,
    mediaItems: List<MediaItem>,
    mediaItemIndex: Int,
    startPositionMs: Long,
    lastMediaItemIndex: Int?
) {
    try {
        cbcPlayer.cbcForwardingPlayer.setMediaItems(mediaItems, mediaItemIndex, startPositionMs)
    } catch (e: IllegalSeekPositionException) {
        // lastMediaItemIndex is used only in this report text.
        cbcPlayer.errorReportingProvider.report(
            e,
            "With: \n startPositionMs: $startPositionMs" +
                    ", windowIndex: ${e.windowIndex}" +
                    ", lastMediaItemIndex: $lastMediaItemIndex" +
                    " positionMs: ${e.positionMs}" +
                    ", timeline windowCount: ${e.timeline.windowCount}",
        )
        // The requested position is invalid, so fall back to the default position.
        cbcPlayer.cbcForwardingPlayer.setMediaItems(mediaItems)
    }
}

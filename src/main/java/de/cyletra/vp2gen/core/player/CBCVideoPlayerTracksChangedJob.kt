/*
 * Forwards a tracks change for a media item, which may be null, to the player's DRM configuration
 * check.
 */
package de.cyletra.vp2gen.core.player

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks

class CBCVideoPlayerTracksChangedJob(
    private val player: CBCVideoPlayer,
    private val mediaItem: MediaItem?,
    private val tracks: Tracks
) {
    fun run() {
        player.checkDRMConfig(mediaItem, tracks)
    }
}

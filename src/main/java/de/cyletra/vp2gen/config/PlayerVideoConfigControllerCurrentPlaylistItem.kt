package de.cyletra.vp2gen.config

import de.cyletra.player.core.model.videoconfig.VideoConfig

/**
 * Picks the item at [index] of [playlist], the last item if [index] is past the end,
 * or null for an empty playlist.
 */
internal suspend fun currentPlaylistItem(index: Int, playlist: List<VideoConfig>): VideoConfig? =
    when {
        playlist.isEmpty() -> null
        // A past-end index is clamped to the last item, e.g. index 5 of 3 items gives item 2.
        index >= playlist.size -> playlist.last()
        else -> playlist[index]
    }

package de.cyletra.vp2gen.webvtt

fun List<PlayerThumbnail>.getThumbnail(
    videoPosition: Long
): PlayerThumbnail? {
    for (thumbnail in this) {
        // End is exclusive, so a shared boundary belongs to the later cue; on overlaps the first
        // listed wins.
        if (videoPosition in thumbnail.startTime until thumbnail.endTime) {
            return thumbnail
        }
    }
    return null
}

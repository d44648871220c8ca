package de.cyletra.vp2gen.webvtt

/**
 *  A Webvtt may look as follows:
 *
 *  WEBVTT
 *
 *  00:00:00.000 --> 00:00:05.000
 *  asset/sprite.jpg#xywh=0,0,162,91
 *
 *  00:00:05.000 --> 00:00:10.000
 *  asset/sprite.jpg#xywh=162,0,162,91
 *
 *  00:00:10.000 --> 00:00:15.000
 *  asset/sprite.jpg#xywh=162,0,162,91
 *
 *  This maps to:
 *
 *  PlayerThumbnail(
 *      startTime: 00:00:00.000
 *      endTime: 00:00:05.000
 *
 *      link: asset/sprite.jpg
 *      xPosition: 0
 *      yPosition: 0
 *      width: 162
 *      height: 91
 *  )
 */
data class PlayerThumbnail(
    val startTime: Long,
    val endTime: Long,

    val link: String,
    val xPosition: Int,
    val yPosition: Int,
    val width: Int,
    val height: Int
)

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

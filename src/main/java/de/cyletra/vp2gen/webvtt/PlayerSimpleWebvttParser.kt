package de.cyletra.vp2gen.webvtt

import de.cyletra.vp2gen.exception.PlayerMalformedWebvttException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PlayerSimpleWebvttParser {

    /**
     *  Remove the last part of the url, to get e.g. just the domain and important path segments.
     */
    private fun extractThumbnailUrlBase(url: String): String {
        // Keeps everything up to the last slash, e.g. "a/b/thumbs.vtt" becomes "a/b/", so sprite
        // paths in the file resolve against the file's directory.
        return url.split("/").dropLast(1).joinToString( separator = "/", postfix = "/")
    }

    /**
     *  Line number	    Code	                       What this does
     *
     *  1	            WEBVTT	                       Required file title/header
     *  2	                                           Empty line separates the header and the first thumbnail entry
     *  3	            00:00:00.000 --> 00:00:05.000  Start and end time for first thumbnail
     *  4	            asset/sprite.jpg#xywh=0,0,162,91    ->  Thumbnail image with x y position in the sprite file along with sprite width and height
     *  5	                                           Empty line separates the thumbnail entries
     *  6	            00:00:00.000 --> 00:00:05.000  Start and end time of second thumbnail
     *
     *  Returns an empty list if the content is empty.
     */
    fun parse(webvttContent: String, webvttSourceUrl: String): List<PlayerThumbnail> {

        val thumbnails = mutableListOf<PlayerThumbnail>()

        // UTC keeps cue times as plain offsets: "00:00:05.000" parses to 5000 ms, not shifted by
        // the device's time zone.
        val dateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.GERMANY)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")

        val sourceUrlBase = this.extractThumbnailUrlBase(url = webvttSourceUrl)

        /**
         *  Map one thumbnail after another.
         */
        var thumbnailBufferTime: PlayerThumbnail? = null
        var isTimeRangeExpected = false
        webvttContent.lines().forEach { line ->

            when {
                // Only accepted as a new range when no range is pending; while one is pending, the
                // next non-blank line is read as its link line.
                line.matches(Regex("\\d+:\\d+:\\d+\\.\\d+\\s*-->\\s*\\d+:\\d+:\\d+\\.\\d+.*")) && !isTimeRangeExpected -> {
                    // Time range.
                    val timeRangeParts = line.split("-->")
                    if (timeRangeParts.size != 2) { throw PlayerMalformedWebvttException("Webvtt time range is malformed") }

                    val fromTimestampText = timeRangeParts[0].trim()
                    val toTimestampTimeText = timeRangeParts[1].trim()

                    val fromTimestamp = dateFormat.parse(fromTimestampText)?.time ?: 0
                    val toTimestamp = dateFormat.parse(toTimestampTimeText)?.time ?: 0

                    thumbnailBufferTime = PlayerThumbnail(
                        startTime = fromTimestamp,
                        endTime = toTimestamp,

                        link = "",
                        xPosition = 0,
                        yPosition = 0,
                        width = 0,
                        height = 0
                    )

                    isTimeRangeExpected = true
                }
                !line.isBlank() && thumbnailBufferTime != null -> {
                    // Link and position part of thumbnail.

                    val linkAndMetadataParts = line.split("#")
                    val link = linkAndMetadataParts[0]
                    val metadataPart = linkAndMetadataParts.getOrElse(1) { "" }

                    val bufferedThumbnail = thumbnailBufferTime!!
                    // The buffered link is always empty here, so the result is the source base
                    // followed by the relative sprite path, or the absolute sprite URL as given.
                    val completeLink = if (link.contains("://")) link else "${bufferedThumbnail.link}$sourceUrlBase$link"
                    val thumbnailWithLink = bufferedThumbnail.copy(link = completeLink)

                    // Expects exactly four values in x, y, width, height order, e.g.
                    // "xywh=162,0,162,91" gives x 162, y 0, width 162, height 91.
                    val xywQuery = metadataPart.substringAfter("xywh=").split(",")
                    if (xywQuery.size != 4) { throw PlayerMalformedWebvttException("Webvtt sprite positions are malformed") }
                    val thumbnail = thumbnailWithLink.copy(
                        xPosition = xywQuery[0].toInt(),
                        yPosition = xywQuery[1].toInt(),
                        width = xywQuery[2].toInt(),
                        height = xywQuery[3].toInt()
                    )

                    thumbnails.add(thumbnail)

                    // Resetting both lets the next time range start a new entry.
                    thumbnailBufferTime = null
                    isTimeRangeExpected = false
                }
                // Blank lines and the header pass silently; any other text outside a range/link
                // pair aborts the whole parse.
                !line.isBlank() && line != "WEBVTT" -> {
                    throw PlayerMalformedWebvttException("Unknown malformation in webvtt")
                }
            }

        }

        return thumbnails

    }

}

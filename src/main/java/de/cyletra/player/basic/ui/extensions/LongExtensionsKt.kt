package de.cyletra.player.basic.ui.extensions

import java.util.concurrent.TimeUnit

/**
 * Zero is kept, and only values below zero become null.
 */
internal fun Long.nullIfNegative(): Long? = takeIf { it >= 0 }

/**
 * Treats the receiver as seconds. For example, 3725 gives "01:02:05" and 125 gives "02:05".
 */
internal fun Long.toFormattedTime(): String {
    // Handle edge cases and prevent negative values from being formatted
    if (this <= 0L) return "00:00"

    // Calculate total hours, minutes, and remaining seconds
    val hours = TimeUnit.SECONDS.toHours(this)
    // 3725 seconds is 62 total minutes, minus 60 for the hour, which leaves 2.
    val minutes = TimeUnit.SECONDS.toMinutes(this) - (hours * 60)
    val remainingSeconds = TimeUnit.SECONDS.toSeconds(this) - (TimeUnit.SECONDS.toMinutes(this) * 60)

    // Build the formatted time string
    return buildString {
        if (hours > 0) append("${hours.withLeadingZero()}:") // Append hours if > 0
        append("${minutes.withLeadingZero()}:") // Always append minutes
        append(remainingSeconds.withLeadingZero()) // Append seconds with leading zero if needed
    }
}

// Extension function for leading zero formatting
internal fun Long.withLeadingZero(): String = "%02d".format(this)

package de.obvovan.stern.ui.common.extensions

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import de.obvovan.implementation.OneLogger
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Uses form encoding, so a space becomes "+" rather than "%20".
 */
@Throws(UnsupportedEncodingException::class)
fun String.encode(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.toString())

/**
 * Input is in seconds: 125 gives "02:05". Minutes are not capped, so 6000 gives "100:00".
 */
fun Long.formatAsMinutesSeconds(): String {
    val duration = toDuration(DurationUnit.SECONDS)

    val minutes = duration.inWholeMinutes
    val seconds = (duration - minutes.minutes).inWholeSeconds

    return "%02d:%02d".format(minutes, seconds)
}


/**
 * Uses the system display density, not any Activity configuration: 2.5f at density 2.0 gives 5.0.
 */
val Float.toPx: Float
    get() {
        val displayMetrics = Resources.getSystem().displayMetrics
        return this * displayMetrics.density
    }

/**
 * Executes the given [block] with the receiver string if it is not null and not empty,
 * otherwise with [defaultValue].
 *
 * @param block The code to execute. It receives the receiver string or [defaultValue].
 */
fun String?.ifNotNullOrEmpty(defaultValue: String, block: (String) -> Unit) {
    // The block always runs exactly once; an empty string falls back just like null.
    if (!this.isNullOrEmpty()) block(this) else block(defaultValue)
}

/**
 * Logs the parceled size of this object; sizes above 400 KB are logged as a warning.
 */
fun Parcelable.logParcelableSize(tag: String) {
    val parcel = Parcel.obtain()
    try {
        this.writeToParcel(parcel, 0)
        val size = parcel.dataSize()

        // The threshold is 400 * 1024 = 409,600 bytes; only larger sizes log a warning.
        if (size <= 400 * 1024) {
            OneLogger.logger?.d(tag, "Parcelable size: $size bytes", false)
        } else {
            OneLogger.logger?.w(tag, "Parcelable size: $size bytes", true)
        }
    } finally {
        parcel.recycle()
    }
}

@Composable
fun pxToDp(px: Int): Dp {
    return with(LocalDensity.current) {
        px.toDp()
    }
}


/**
 * Transforms an ISO 8601-like string into a formatted German-style date and time string.
 *
 * The function parses the input string based on the default locale and then
 * re-formats it into "dd.MM.yyyy HH:mm" format.
 *
 * If the parsing fails due to an invalid format or other exception, it logs
 * the error and returns an empty string.
 *
 * @return The formatted date and time string, or an empty string if parsing fails.
 */
fun String.toFormattedDate(): String {
    return try {
        // Both formats use the default time zone, so the clock time carries over unshifted.
        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = parser.parse(this)
        val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        date?.let { formatter.format(it) } ?: ""
    } catch (e: Exception) {
        OneLogger.logger?.e(null, e.message ?: "", null, true)
        ""
    }
}

/**
 * Rounds up only past 30 seconds: 2m31s gives 3, 2m30s gives 2, and the result is never below 1.
 */
fun Duration.toReadingTimeInMinute() =
    max(if (this.inWholeSeconds % 60 > 30) this.inWholeMinutes + 1 else this.inWholeMinutes, 1L)

/**
 * Captures the first digit run directly before ".html": "article-12345.html" gives "12345".
 */
val articleIdRegex = "(\\d+)\\.html".toRegex()
fun String?.extractArticleId(): String? {
    return this?.let { articleIdRegex.find(it)?.groupValues?.get(1) }
}


/**
 * 24-hour clock time in the default zone; the date part is dropped.
 */
fun Long.toSimpleDateString(): String {
    val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
    return try {
        formatter.format(Date(this))
    } catch (_: NumberFormatException) {
        ""
    }
}

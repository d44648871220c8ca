/*
 * Turns a throwable and its cause chain into readable multi-line text for logging.
 * appendThrowableWithFields writes the extra fields of known ExoPlayer exception types, or the
 * class name and message for anything else. It then recurses into the cause with depth + 1, so the
 * outermost exception comes first and each cause follows after "Caused by: ". eWithFields builds
 * the whole text and logs it as one Timber error entry.
 */
package de.cyletra.player.core.internal.util

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.upstream.HttpDataSource
import timber.log.Timber

/**
 * depth counts how far down the cause chain the call is. Levels 0 to 9 are written, and the tenth
 * cause gets only the abort line, which also bounds the recursion if causes form a loop.
 */
internal fun StringBuilder.appendThrowableWithFields(
    throwable: Throwable,
    depth: Int = 0
): StringBuilder = apply {
    // stop following long cause chains
    if (depth >= 10) {
        append("abort logging, depth=$depth")
        return@apply
    }
    // Branch order matters because ExoPlaybackException extends PlaybackException. If the
    // PlaybackException branch came first, the renderer fields would never be written.
    when (throwable) {
        is MediaDrmCallbackException -> {
            append(
                "MediaDrmCallbackException(\n   message=${throwable.message}" +
                    ",\n   uriAfterRedirects=${throwable.uriAfterRedirects},\n)\n"
            )
        }

        is UnsupportedDrmException -> {
            append(
                "UnsupportedDrmException(\n   message=${throwable.message}" +
                    ",\n   reason=${throwable.reason},\n)\n"
            )
        }

        is HttpDataSource.InvalidResponseCodeException -> {
            // The body is decoded as UTF-8 text. If that fails, the error is logged and the
            // ByteArray's own toString is used, which shows the array's type and hash rather than
            // its content.
            val responseBody = runCatching {
                throwable.responseBody.toString(Charsets.UTF_8)
            }.getOrElse {
                Timber.e(it, "PlayerErrorReportingController::appendThrowableWithFields: Unable to parse responseBody of HttpDataSource.InvalidResponseCodeException.")
                throwable.responseBody.toString()
            }

            append(
                "HttpDataSource.InvalidResponseCodeException(\n   message=${throwable.message}" +
                    ",\n   responseCode=${throwable.responseCode}" +
                    ",\n   responseBody=$responseBody" +
                    ",\n   responseMessage=${throwable.responseMessage}" +
                    ",\n   url=${throwable.dataSpec.uri}" +
                    ",\n   headers=${throwable.headerFields}\n)\n"
            )
        }

        is ExoPlaybackException -> {
            append(
                "ExoPlaybackException(\n   message=${throwable.message}" +
                    ",\n   type=${throwable.type}" +
                    ",\n   rendererName=${throwable.rendererName}" +
                    "\n   rendererIndex=${throwable.rendererIndex}" +
                    ",\n   rendererFormat=${throwable.rendererFormat}" +
                    ",\n   rendererFormatSupport=${throwable.rendererFormatSupport}" +
                    "\n   mediaPeriodId=${throwable.mediaPeriodId},\n)\n"
            )
        }

        is PlaybackException -> {
            append(
                "PlaybackException(\n   message=${throwable.message}" +
                    ",\n   errorCode=${throwable.errorCode}" +
                    ",\n   timestampMs=${throwable.timestampMs},\n)\n"
            )
        }

        is ParserException -> {
            append(
                "ParserException(\n   message=${throwable.message}" +
                    ",\n   dataType=${throwable.dataType}" +
                    ",\n   contentIsMalformed=${throwable.contentIsMalformed},\n)\n"
            )
        }

        else -> {
            // simpleName is null for anonymous classes, and appending it then writes the text
            // "null".
            append(throwable::class.simpleName)
            append("(\n   message=")
            append(throwable.message)
            append(",\n)\n")
        }
    }

    // The cause is written after the current entry, so the text reads outermost first, e.g. A,
    // then "Caused by: " B, then "Caused by: " C.
    throwable.cause?.let {
        append("Caused by: ")
        appendThrowableWithFields(it, depth + 1)
    }
}

/**
 * The text is built in full first so the whole chain lands in a single log entry instead of one
 * per cause.
 */
internal fun Timber.Forest.eWithFields(throwable: Throwable) {
    e(buildString { appendThrowableWithFields(throwable) })
}

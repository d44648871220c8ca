/*
 * Open subclass of ExoPlayer's ParserException that passes message, cause, malformed flag and data
 * type through unchanged.
 */
package de.cyletra.vp2gen.exception

import com.google.android.exoplayer2.ParserException

open class PlayerDashParserException(
    message: String,
    cause: Throwable,
    contentIsMalformed: Boolean,
    dataType: Int
) : ParserException(message, cause, contentIsMalformed, dataType)

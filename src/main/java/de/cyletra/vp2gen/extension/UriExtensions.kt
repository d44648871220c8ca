/*
 * Infers the ExoPlayer content type from the last path segment of a URI, ignoring anything after
 * its first semicolon.
 */
package de.cyletra.vp2gen.extension

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.util.Util

fun Uri.toContentType(): Int {
    if (lastPathSegment == null) return C.CONTENT_TYPE_OTHER
    // For example, "video.m3u8;x" is cut to "video.m3u8" before the type is inferred.
    val splitByRegex = lastPathSegment?.split(";")
    val id = splitByRegex?.let { if (it.isEmpty()) null else it[0] } ?: ""
    return Util.inferContentType(id)
}

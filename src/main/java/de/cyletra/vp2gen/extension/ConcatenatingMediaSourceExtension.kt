/*
 * Adds emptiness and first-element helpers to a concatenated media source, so callers need no
 * index check.
 */
package de.cyletra.vp2gen.extension

import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource

val ConcatenatingMediaSource.isEmpty: Boolean
    get() = size <= 0

fun ConcatenatingMediaSource.firstOrNull(): MediaSource? {
    if (isEmpty) return null
    return getMediaSource(0)
}

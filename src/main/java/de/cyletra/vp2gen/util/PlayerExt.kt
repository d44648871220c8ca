/*
 * Seeks relative to the current position, keeping the target between zero and the known duration.
 */
package de.cyletra.vp2gen.util

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player

internal fun Player.seekToOffset(offsetMs: Long) {
    var positionMs = currentPosition + offsetMs
    val durationMs = duration

    // If the duration is unset, only the lower bound applies; for example, position 3000 with
    // offset -5000 seeks to 0.
    if (durationMs != C.TIME_UNSET) {
        positionMs = positionMs.coerceAtMost(durationMs)
    }
    positionMs = positionMs.coerceAtLeast(0)
    seekTo(positionMs)
}

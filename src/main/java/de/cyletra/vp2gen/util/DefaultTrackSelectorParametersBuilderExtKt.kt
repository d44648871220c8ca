/*
 * Caps the maximum video bitrate on devices below API 23 and passes it through unchanged
 * elsewhere.
 */
@file:JvmName("DefaultTrackSelectorParametersBuilderExtKt")

package de.cyletra.vp2gen.util

import android.os.Build
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import kotlin.math.min

fun DefaultTrackSelector.Parameters.Builder.setMaxVideoBitRateOrMaxDefaultOnLollipop(
    deviceDetection: DeviceDetection,
    desiredBitrate: Int
): DefaultTrackSelector.Parameters.Builder {
    // For example, on API 22 a request of 4_000_000 becomes 1_500_000, while 800_000 stays as it
    // is.
    return if (deviceDetection.androidVersion < Build.VERSION_CODES.M) {
        // Limit bitrate on Android 5.x or older
        setMaxVideoBitrate(min(desiredBitrate, 1_500_000))
    } else {
        setMaxVideoBitrate(desiredBitrate)
    }
}

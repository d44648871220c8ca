/*
 * Keeps playback durations in a mutable map keyed by string id, which is read and written with
 * index syntax.
 */
package de.obvovan.stern.ui.entities

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class PlaybackPositions(
    val playbackPositions: MutableMap<String, Duration> = mutableMapOf()
) {
    // Positions not stored yet start at zero
    operator fun get(id: String): Duration {
        return playbackPositions.get(id) ?: 0.toDuration(DurationUnit.SECONDS)
    }

    operator fun set(id: String, duration: Duration) {
        // A later set for the same id replaces the earlier position.
        playbackPositions.put(id, duration)
    }
}

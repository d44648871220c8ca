/*
 * A fixed set of playback speed steps, each carrying its rate multiplier.
 */
package de.obvovan.stern.functionality.mediaplayer.entities

enum class PlaybackSpeed(val value: Float) {
    Slowest(0.5f),
    Slower(0.8f),
    Normal(1.0f),
    Fast(1.5f),
    Faster(1.8f),
    Fastest(2f);

    companion object {
        fun fromFloat(value: Float?): PlaybackSpeed {
            // This is an exact float match, so a null value or an unlisted one such as 1.25f
            // yields Normal.
            return entries.firstOrNull { it.value == value } ?: Normal
        }
    }
}

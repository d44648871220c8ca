package de.cyletra.vp2gen.model.meta

/**
 * Video Type is enum class.
 *
 * Represents the type of a video.
 *
 * @property value Value of the video type as [String].
 */
enum class VideoType(val value: String) {
    /**
     * Each value is the lowercase string form of its constant name.
     */
    AD("ad"),
    BUMPER("bumper"),
    VIDEO("video")
}

package de.cyletra.vp2gen.zenvotor

/**
 * The type of advertisement.
 */
enum class AdType {
    /**
     * The advertisement is played before the video (main content).
     */
    PREROLL,

    /**
     * The advertisement is played within the video (main content).
     */
    MIDROLL,

    /**
     * The advertisement is non-linear and does not interrupt playback.
     */
    NON_LINEAR
}

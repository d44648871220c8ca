package de.cyletra.player.core.model.videoconfig.advertising

/**
 * Advertising splits slots on NON_LINEAR versus every other value.
 */
enum class AdType {
    /** First content advertisement. */
    PREROLL,

    /** Advertisements in the middle of the content. */
    MIDROLL,

    /** Overlay advertisement. */
    NON_LINEAR,
}

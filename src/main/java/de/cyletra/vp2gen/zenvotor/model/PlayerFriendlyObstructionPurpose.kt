package de.cyletra.vp2gen.zenvotor.model

/** Purpose of a view that obstructing the ad. */
enum class PlayerFriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER,
}

package de.cyletra.vp2gen.zenvotor.model

/**
 * The purpose of a friendly obstruction.
 */
enum class CBCFriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    /**
     * OTHER is the catch-all for obstructions that fit none of the named purposes.
     */
    NOT_VISIBLE,
    OTHER
}

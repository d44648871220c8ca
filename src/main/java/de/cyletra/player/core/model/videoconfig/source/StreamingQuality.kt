package de.cyletra.player.core.model.videoconfig.source

/**
 * The quality class of a manifest; UNKNOWN matches no license server slot.
 */
enum class StreamingQuality {
    SD,
    HD,
    UHD,
    DOWNLOAD,
    UNKNOWN
}

package de.cyletra.player.core.model.videoconfig.source

/**
 * MAIN marks the source to play first; FALLBACK sources are tried after it.
 */
enum class SourcePriority {
    MAIN,
    FALLBACK
}

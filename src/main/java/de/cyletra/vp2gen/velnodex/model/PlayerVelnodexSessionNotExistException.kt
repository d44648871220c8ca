package de.cyletra.vp2gen.velnodex.model

import de.cyletra.vp2gen.model.source.Source

/**
 * Thrown when there is no open session for the given [source].
 */
class PlayerVelnodexSessionNotExistException(
    val source: Source
) : PlayerVelnodexException(
    message = "There is no open session for the Source: $source"
)

package de.cyletra.vp2gen.velnodex.model

import de.cyletra.player.core.model.exception.PlayerException

/**
 * Base type for Velnodex failures, carrying the message and an optional cause.
 */
open class PlayerVelnodexException(
    message: String,
    cause: Throwable? = null
) : PlayerException(message, cause)

package de.cyletra.player.core.model.exception

/**
 * Base of the player's own errors. It is an IllegalStateException, so callers catching that type
 * also catch every player error.
 */
open class PlayerException(
    message: String? = null,
    cause: Throwable? = null
) : IllegalStateException(message, cause)

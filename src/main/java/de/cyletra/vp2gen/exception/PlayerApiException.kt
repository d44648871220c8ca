package de.cyletra.vp2gen.exception

/**
 * Common base class for public player api exceptions.
 */
open class PlayerApiException(
    message: String,
    cause: Throwable? = null
) : IllegalStateException(message, cause)

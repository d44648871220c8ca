/*
 * Player API exception whose message and cause both default, so it can be thrown bare.
 */
package de.cyletra.vp2gen.exception

class NoPlayerException(
    message: String = "No player instance available.",
    cause: Throwable? = null
) : PlayerApiException(message, cause)

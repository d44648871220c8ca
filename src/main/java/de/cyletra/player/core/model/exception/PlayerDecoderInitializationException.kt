/*
 * Player error for decoder initialization failure, with message and optional cause.
 */
package de.cyletra.player.core.model.exception

class PlayerDecoderInitializationException(message: String, cause: Throwable? = null) :
    PlayerException(message, cause)

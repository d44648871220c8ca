/*
 * Player error raised when too many parallel streams are requested; cause optional.
 */
package de.cyletra.player.core.model.exception

class MaxParallelStreamsException(message: String, cause: Throwable? = null) :
    PlayerException(message, cause)

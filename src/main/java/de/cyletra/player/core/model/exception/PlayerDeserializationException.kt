/*
 * Open player error for failed deserialization, carrying a message and optional cause.
 */
package de.cyletra.player.core.model.exception

open class PlayerDeserializationException(message: String, cause: Throwable? = null) :
    PlayerException(message, cause)

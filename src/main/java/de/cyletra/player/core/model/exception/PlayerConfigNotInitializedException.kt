/*
 * Open player error for uninitialized player config; subclasses may refine it.
 */
package de.cyletra.player.core.model.exception

open class PlayerConfigNotInitializedException(
    message: String,
    cause: Throwable? = null
) : PlayerException(message, cause)

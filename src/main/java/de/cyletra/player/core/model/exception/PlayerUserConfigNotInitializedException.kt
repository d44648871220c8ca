/*
 * Open player error for uninitialized user config; subclasses may refine it.
 */
package de.cyletra.player.core.model.exception

open class PlayerUserConfigNotInitializedException(
    message: String,
    cause: Throwable? = null
) : PlayerException(message, cause)

/*
 * Wraps a failed initialisation's cause together with a descriptive message.
 */
package de.cyletra.player.nielsen.exception

class NielsenInitialisationException(message: String, cause: Throwable) :
    NielsenException(message, cause)

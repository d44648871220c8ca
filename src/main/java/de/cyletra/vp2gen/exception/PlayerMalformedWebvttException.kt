/*
 * Internal unchecked exception with an optional message, so it can be thrown bare.
 */
package de.cyletra.vp2gen.exception

internal class PlayerMalformedWebvttException(message: String? = null) : IllegalStateException(message)

/*
 * IllegalStateException reporting a failed Zenvotor UUID fetch while keeping the underlying cause.
 */
package de.cyletra.vp2gen.exception

class PlayerZenvoTorUuidException(override val cause: Throwable) :
    IllegalStateException("Could not fetch Zenvotor UUID.", cause)

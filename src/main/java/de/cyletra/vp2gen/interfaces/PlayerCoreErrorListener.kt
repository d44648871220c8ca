package de.cyletra.vp2gen.interfaces

import de.cyletra.vp2gen.error.PlayerCoreError

/**
 * Receives the errors the player core raises, handled ones included.
 */
fun interface PlayerCoreErrorListener {
    fun onError(error: PlayerCoreError)
}

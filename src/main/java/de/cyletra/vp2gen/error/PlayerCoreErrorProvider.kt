package de.cyletra.vp2gen.error

import de.cyletra.vp2gen.interfaces.PlayerCoreErrorListener

/**
 * Lets callers register for the player core's errors.
 */
interface PlayerCoreErrorProvider {
    fun registerPlayerCoreErrorListener(listener: PlayerCoreErrorListener)
    fun unregisterPlayerCoreErrorListener(listener: PlayerCoreErrorListener)
}

package de.cyletra.vp2gen.core.player

/**
 * Handles a throwable that escaped the player's clock thread.
 */
interface PlayerUncaughtExceptionHandler {
    fun handleUncaught(t: Throwable)
}

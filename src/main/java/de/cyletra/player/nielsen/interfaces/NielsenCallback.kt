package de.cyletra.player.nielsen.interfaces

/**
 * Common interface for Nielsen lifecycle callbacks.
 */
interface NielsenCallback {
    /**
     * Called when the activity is destroyed.
     */
    fun onActivityDestroyed()
}

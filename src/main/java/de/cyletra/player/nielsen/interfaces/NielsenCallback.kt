package de.cyletra.player.nielsen.interfaces

/**
 * Common interface for Nielsen lifecycle callbacks.
 */
internal interface NielsenCallback {
    /**
     * Called when the activity is destroyed.
     */
    fun onActivityDestroyed()
}

package de.cyletra.player.basic.ui.config

/**
 * Callback interface for listening to changes in full-screen mode.
 *
 * This interface allows other components to be notified when the full-screen
 * mode changes. Implementing classes can respond to these changes by updating
 * their UI or performing other actions based on whether full-screen mode
 * is enabled or disabled.
 */
interface OnFullScreenModeChanged {
    /**
     * Called when the full-screen mode is changed.
     *
     * @param isFullscreen Boolean indicating the new full-screen state:
     *                     - `true` if the video is in full-screen mode.
     *                     - `false` if the video is not in full-screen mode.
     */
    fun onFullScreenModeChange(isFullscreen: Boolean)
}

/*
 * Callback that reports whether fullscreen mode was switched on or off.
 */
package de.cyletra.player.basic.ui.interfaces

interface FullscreenModeChangedListener {
    fun onFullscreenModeChanged(isFullscreen: Boolean)
}

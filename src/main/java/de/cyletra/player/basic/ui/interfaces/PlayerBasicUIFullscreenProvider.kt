/*
 * Contract for turning fullscreen on or off and setting a nullable mode-change listener.
 */
package de.cyletra.player.basic.ui.interfaces

interface PlayerBasicUIFullscreenProvider {
    fun setFullscreen(isFullscreen: Boolean)
    fun setFullscreenModeChangedListener(fullscreenModeChangedListener: FullscreenModeChangedListener?)
}

/*
 * Declares the callbacks the player UI can invoke; every method has a default body returning Unit,
 * so an implementer overrides only the events it handles and the rest do nothing.
 */
package de.cyletra.player.basic.ui.data

import android.content.Context

/**
 * All possible actions that the players exposes to its UI.
 */
interface PlayerActions {
    fun onPlayPauseClicked() = Unit
    fun showSubtitleMenu() = Unit
    fun onSubtitleSelected(subtitleDropdownItem: SubtitleDropdownItem) = Unit
    fun hideSubtitleMenu() = Unit
    fun hideControls() = Unit
    fun showControls(autoHide: Boolean) = Unit
    fun onFullscreenButtonClicked(isFullscreen: Boolean) = Unit
    fun onSeek(seekAction: SeekAction) = Unit
    fun onReload() = Unit
    fun onShareButtonClicked(context: Context) = Unit
    fun onPlaybackSpeedDropDownClosed() = Unit
    fun onPlaybackSpeedDropDownOpened() = Unit
    fun onPlaybackSpeedSelected() = Unit
}

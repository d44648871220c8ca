/*
 * Playback speed menu callbacks. Each has an empty default, so implementers override only what
 * they use.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem

interface PlaybackSpeedActions {
    fun showPlaybackSpeedMenu() {}
    fun hidePlaybackSpeedMenu() {}
    fun selectPlaybackSpeed(playbackSpeed: PlaybackSpeedDropdownItem) {}
}

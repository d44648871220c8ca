/*
 * Bundles whether the speed menu is shown, the speeds it offers and the chosen speed.
 */
package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

data class PlaybackSpeedUiData(
    val isPlaybackSpeedMenuShown: Boolean,
    val availablePlaybackSpeeds: ImmutableList<PlaybackSpeedDropdownItem>,
    val selectedPlaybackSpeed: PlaybackSpeedDropdownItem,
)

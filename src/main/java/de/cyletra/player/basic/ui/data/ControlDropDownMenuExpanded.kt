package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

/**
 * Sealed interface representing the different states of expanded dropdown menus
 * within the player controls.
 *
 * This interface is used to manage the display of various configuration options
 * available to the user in a menu format.
 */
sealed interface ControlDropDownMenuExpanded {

    /**
     * Represents the state indicating that no dropdown menu is currently expanded.
     */
    data object None : ControlDropDownMenuExpanded

    /**
     * Represents the state of the playback speed menu, displaying various
     * speed options available to the user.
     */
    data object PlaybackSpeedMenu : ControlDropDownMenuExpanded

    /**
     * Represents the state of the subtitle menu, showing available subtitle
     * options and the currently selected subtitle.
     *
     * @property availableSubtitles A list of available subtitle items.
     * @property currentSubtitle The currently selected subtitle item.
     */
    data class SubtitleMenu(
        val availableSubtitles: ImmutableList<SubtitleDropdownItem>,
        val currentSubtitle: SubtitleDropdownItem,
    ) : ControlDropDownMenuExpanded
}

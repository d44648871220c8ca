package de.cyletra.player.basic.ui.data

import com.google.common.collect.ImmutableList

/**
 * Defines the state in which all Ui pieces need to be in order to properly represent the data shown.
 *
 */
data class PlayerBasicUiState(
    val isUiVisible: Boolean = true,
    val isLoading: Boolean = false,
    val isPlaying: Boolean = false,
    val isAdPlaying: Boolean = false,
    val isFullscreen: Boolean = false,
    val controlBarOptionButtons: ImmutableList<ControlBarOptionButton> = ImmutableList.of(),
    val dropDownMenuExpanded: ControlDropDownMenuExpanded = ControlDropDownMenuExpanded.None
)

package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.google.common.collect.ImmutableList

import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.data.PlaybackSpeedDropdownItem

import kotlinx.coroutines.flow.StateFlow

/**
 * Renders a playback speed button with dropdown in the bottom control bar.
 *
 * Displays the icon of the current playback speed and shows a dropdown menu when clicked,
 * allowing the user to select a different playback speed. Uses the provided actions and
 * callbacks for state management.
 *
 * @param selectedPlaybackSpeedFlow Flow containing the currently selected playback speed
 * @param availablePlaybackSpeedsFlow Flow containing the list of available playback speed options
 * @param isDropDownVisibleFlow Flow containing whether the playback speed menu is currently shown
 * @param playbackSpeedActions Actions to handle menu visibility and speed selection
 * @param onSpeedSelected Optional callback invoked after a playback speed is selected
 * @param onMenuToggle Optional callback invoked after the menu is opened
 * @param onMenuDismiss Optional callback invoked after the menu is dismissed
 */
@Composable
fun ControlBarPlaybackSpeedButton(
    selectedPlaybackSpeedFlow: StateFlow<PlaybackSpeedDropdownItem>,
    availablePlaybackSpeedsFlow: StateFlow<ImmutableList<PlaybackSpeedDropdownItem>>,
    isDropDownVisibleFlow: StateFlow<Boolean>,
    playbackSpeedActions: PlaybackSpeedActions,
    onSpeedSelected: (() -> Unit)? = null,
    onMenuToggle: (() -> Unit)? = null,
    onMenuDismiss: (() -> Unit)? = null,
) {
    // Collection pauses while the lifecycle is below STARTED; on resume the current StateFlow
    // value is read again.
    val showSpeedOverlay by isDropDownVisibleFlow.collectAsStateWithLifecycle()
    val selectedPlaybackSpeed by selectedPlaybackSpeedFlow.collectAsStateWithLifecycle()
    val availableSpeeds by availablePlaybackSpeedsFlow.collectAsStateWithLifecycle()

    // Each handler is remembered against the actions object and its optional callback, so the
    // lambda keeps its identity across recompositions and is rebuilt only when one of those two
    // changes.
    ControlBarDropdownButton(
        modifier = Modifier.testTag(PlayerUIConstants.Test.CONTROL_BAR_BTN_PLAYBACK_SPEED),
        iconResId = selectedPlaybackSpeed.drawable,
        showDropdown = showSpeedOverlay,
        onDropDownShownClicked =
            remember(playbackSpeedActions, onMenuToggle) {
                {
                    // Internal state is updated before the caller is notified, so the optional
                    // callback runs after the menu was asked to show. A null callback skips only
                    // the notification.
                    playbackSpeedActions.showPlaybackSpeedMenu()
                    onMenuToggle?.invoke()
                }
            },
        onDismissRequest =
            remember(playbackSpeedActions, onMenuDismiss) {
                {
                    playbackSpeedActions.hidePlaybackSpeedMenu()
                    onMenuDismiss?.invoke()
                }
            },
        items = availableSpeeds,
        selectedItem = selectedPlaybackSpeed,
        onDropdownItemSelected =
            remember(playbackSpeedActions, onSpeedSelected) {
                { item: PlaybackSpeedDropdownItem ->
                    playbackSpeedActions.selectPlaybackSpeed(item)
                    // Runs only after selectPlaybackSpeed has received the chosen item.
                    onSpeedSelected?.invoke()
                }
            },
    )
}

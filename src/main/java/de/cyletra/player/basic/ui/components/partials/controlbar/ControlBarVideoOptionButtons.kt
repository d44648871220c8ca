/*
 * Decides which option buttons the control bar shows and composes them in a fixed order: share,
 * subtitles, playback speed, fullscreen. Each button appears only when its ControlBarOptionButton
 * value is in the state's option list, and each gets its callbacks from PlayerActions.
 */
package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.ControlBarOptionButton

@Composable
fun ControlBarVideoOptionButtons(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions
) {
    // option buttons the control bar should show
    val videoOptions =
        remember(playerUiState) { derivedStateOf { playerUiState.controlBarOptionButtons } }

    // state holders
    val shareButtonState = remember(videoOptions.value) { derivedStateOf { ControlBarOptionButton.Share in videoOptions.value } }
    // Each flag is a membership test, rebuilt whenever the option list changes. For a list holding
    // only Share and Fullscreen, only the first and last buttons compose.
    val subtitlesButtonState = remember(videoOptions.value) { derivedStateOf { ControlBarOptionButton.Subtitles in videoOptions.value } }
    val playbackSpeedButtonState = remember(videoOptions.value) { derivedStateOf { ControlBarOptionButton.PlaybackSpeed in videoOptions.value } }

    val fullscreenButtonState = remember(videoOptions.value) { derivedStateOf { ControlBarOptionButton.Fullscreen in videoOptions.value } }
    // Unkeyed, unlike the keyed references below, so these stay bound to the first PlayerActions
    // instance.
    val onPlayerActionPlaybackSpeedDropDownOpened = remember { derivedStateOf { playerActions::onPlaybackSpeedDropDownOpened } }
    val onPlayerActionPlaybackSpeedDropDownClosed = remember { derivedStateOf { playerActions::onPlaybackSpeedDropDownClosed } }
    val onPlayerActionPlaybackSpeedSelected = remember { derivedStateOf { playerActions::onPlaybackSpeedSelected } }

    if (shareButtonState.value) {
        // Remembered inside the branch, so it is dropped when Share leaves the list and recreated
        // when it returns.
        val onShareButtonClicked = remember(playerActions) { playerActions::onShareButtonClicked }

        ControlBarShareButton(onShareButtonClicked)
    }

    if (subtitlesButtonState.value) {
        ControlBarSubtitleButton(
            playerUiState = playerUiState,
            playerActions = playerActions
        )
    }

    if (playbackSpeedButtonState.value) {
        // Arguments are positional: opened, closed, then selected.
        ControlBarPlaybackSpeedAutonomousButton(
            onPlayerActionPlaybackSpeedDropDownOpened.value,
            onPlayerActionPlaybackSpeedDropDownClosed.value,
            onPlayerActionPlaybackSpeedSelected.value
        )
    }

    if (fullscreenButtonState.value) {
        // Keyed on the whole state, so any new state object rereads isFullscreen.
        val fullScreenButtonToggleState by remember(playerUiState) { derivedStateOf { playerUiState.isFullscreen } }

        val onFullscreenClickHandler = remember(playerActions) { playerActions::onFullscreenButtonClicked }
        ControlBarFullscreenButton(fullScreenButtonToggleState, onFullscreenClickHandler)
    }
}

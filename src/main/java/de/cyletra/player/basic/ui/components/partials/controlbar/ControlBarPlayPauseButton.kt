package de.cyletra.player.basic.ui.components.partials.controlbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants

/**
 * Renders a Play/Pause button in the bottom control bar.
 *
 * Displays a play icon when paused and a pause icon when playing. Uses the provided
 * callback for click handling.
 *
 * @param isPlaying Whether media is currently playing (controls icon, test tag and content description)
 * @param onPlayPauseClick Callback triggered when the button is clicked
 */
@Composable
fun ControlBarPlayPauseButton(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
) {
    ControlBarButton(
        icon =
            if (isPlaying) {
                // While playing, the button offers pause. Icon, test tag and content description
                // all switch on the same flag, so keep the three branches in step or UI tests and
                // screen readers will disagree with the drawn icon.
                R.drawable.icon_basic_ui_pause
            } else {
                R.drawable.icon_basic_ui_play
            },
        modifier =
            Modifier.testTag(
                if (isPlaying) {
                    PlayerUIConstants.Test.CONTROL_BAR_BTN_PAUSE
                } else {
                    PlayerUIConstants.Test.CONTROL_BAR_BTN_PLAY
                },
            ),
        contentDescription =
            stringResource(
                if (isPlaying) {
                    R.string.basic_ui_player_pause
                } else {
                    R.string.basic_ui_player_play
                },
            ),
        onClick = onPlayPauseClick,
    )
}

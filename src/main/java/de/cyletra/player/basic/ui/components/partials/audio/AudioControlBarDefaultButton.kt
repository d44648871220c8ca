package de.cyletra.player.basic.ui.components.partials.audio

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButtonRow

/**
 * A Row of Buttons with
 * - a play / pause button in the center,
 * - a rewind button to the left and
 * - a forward button to the right of the play / pause button
 * The action on the play / pause button click will dependent of the value of [playing]
 * [onPlayPauseClick] will be executed on click in both cases
 */
@Composable
fun AudioControlBarDefaultButtons(
    playing: Boolean,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
) {
    ControlBarButtonRow(
        {
            IconButton(onClick = onSeekBackward) {
                Icon(Icons.Filled.Replay10, contentDescription = null)
            }
            // The same callback runs whether playing or not; only the icon switches, Pause while
            // playing and PlayArrow otherwise, so the caller chooses the action from its own
            // state.
            IconButton(onClick = onPlayPauseClick) {
                Icon(if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = null)
            }
            IconButton(onClick = onSeekForward) {
                Icon(Icons.Filled.Forward10, contentDescription = null)
            }
        }
    )
}

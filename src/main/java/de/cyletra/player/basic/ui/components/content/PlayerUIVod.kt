/*
 * Renders the video-on-demand screen through PlayerUICommon with isVod set to true and a Slider in
 * the control-bar slot. The slider keeps its own position, which follows
 * timestamps.currentPositionInSec only while the user is not dragging. Dragging pauses those
 * updates, and releasing the slider sends the chosen position as SeekAction.ToPosition before
 * updates resume.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.data.PlayerActions
import androidx.compose.material3.Slider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.themes.BasicUITheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// Player actions that keep every default implementation
internal val vodLambda: @Composable () -> Unit = {
    object : PlayerActions {}
}

@Composable
internal fun PlayerUIVod(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    timestamps: PlayerBasicTimestamps
) {
    // The slider follows playback only while the user is not scrubbing
    val shouldUpdateSlider = remember {
        mutableStateOf(true)
    }
    // Seeded from the timestamps only on first composition, in the same unit as
    // currentPositionInSec; after that, only the effect at the end or a drag changes it.
    val sliderPositionMs = remember {
        mutableLongStateOf(timestamps.currentPositionInSec)
    }

    val onScrubStart  by remember {
        derivedStateOf {
            {
                shouldUpdateSlider.value = false
            }
        }
    }

    // Keyed on playerActions so that a new actions object gets a fresh lambda; the position is
    // read when the lambda is called, so the seek uses the last dragged value.
    val onScrubFinished by remember(playerActions) {
        derivedStateOf {
            {
                playerActions.onSeek(SeekAction.ToPosition(sliderPositionMs.longValue))
                // The flag is set back only after the seek is issued.
                shouldUpdateSlider.value = true
            }
        }
    }

    // The range runs from 0 to totalDurationInSec, so a duration of 0 gives 0f..0f; a dragged
    // value such as 125.7 is truncated to 125.
    PlayerUICommon(
        playerUiState = playerUiState,
        playerActions = playerActions,
        isVod = true,
        controlBarContent = {
            Slider(
                value = sliderPositionMs.longValue.toFloat(),
                onValueChange = { position ->
                    onScrubStart()
                    sliderPositionMs.longValue = position.toLong()
                },
                onValueChangeFinished = onScrubFinished,
                valueRange = 0f..timestamps.totalDurationInSec.toFloat()
            )
        }
    )

    // While the user scrubs, ticks are ignored: if playback reaches 30 during a drag to 90, the
    // slider stays at 90 and jumps only on the first tick after release.
    LaunchedEffect(timestamps.currentPositionInSec) {
        if(shouldUpdateSlider.value) {
            sliderPositionMs.longValue = timestamps.currentPositionInSec
        }
    }
}

@VideoUIPreviews
@Composable
fun PlayerUIVodPreview() {
    BasicUITheme {
        PlayerUIVod(
            playerUiState = MutableStateFlow(PlayerBasicUiState()),
            playerActions = object : PlayerActions {},
            timestamps = PlayerBasicTimestamps(0L, 0L)
        )
    }
}

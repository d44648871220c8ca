/*
 * Renders an audio seek row: elapsed time, a slider and total length. The slider's value is held
 * locally in whole seconds. While followsPlayback is true, that value tracks currentPosition. A
 * drag turns following off and edits only the local value. Release turns following back on and
 * reports the chosen position through onSeek.
 */
package de.obvovan.stern.ui.opulentaudioplayer

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.formatAsMinutesSeconds
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpulentAudioPlayerSeekbar(
    currentPosition: Duration,
    target: Duration,
    onSeek: (Duration) -> Unit,
    modifier: Modifier = Modifier
) {
    // The slider follows the playback position unless the user is dragging it
    var followsPlayback by remember { mutableStateOf(true) }
    // Remembered without a key, so currentPosition seeds it only once; later positions arrive
    // through the effect below, truncated to whole seconds (61.9 s becomes 61).
    var sliderPositionSeconds by remember { mutableLongStateOf(currentPosition.inWholeSeconds) }
    // Re-runs on each new currentPosition but skips the update mid-drag, so playback ticks do not
    // yank the thumb away from the user's finger.
    LaunchedEffect(currentPosition) {
        if (followsPlayback) {
            sliderPositionSeconds = currentPosition.inWholeSeconds
        }
    }
    // Keyed on target, so a new length rebuilds the range, e.g. 3 min 5 s gives 0f..185f.
    val sliderEndTimeRange by remember(target) {
        mutableStateOf(0f..target.inWholeSeconds.toFloat())
    }
    val seekInteractionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space10)
    ) {
        // Reads the slider's value rather than currentPosition, so during a drag it previews the
        // seek target.
        SimpleTextView(
            text = sliderPositionSeconds.formatAsMinutesSeconds(),
            tag = "currentPosition",
            style = AppTheme.typography.factTypography.bodyCompactSmMedium,
            color = AppTheme.sternColorsPalette.txtLight,
            fillWidth = false
        )
        // Dragged floats are truncated, e.g. 42.7 becomes 42 and is emitted as 42 seconds. After
        // release the thumb stays there until currentPosition next changes.
        Slider(
            value = sliderPositionSeconds.toFloat(),
            onValueChange = { newValue ->
                followsPlayback = false
                sliderPositionSeconds = newValue.toLong()
            },
            modifier = Modifier
                .weight(1f)
                .systemGestureExclusion()
                .height(AppTheme.dimensions.space40),
            onValueChangeFinished = {
                followsPlayback = true
                val newValue = sliderPositionSeconds.seconds
                onSeek(newValue)
            },
            thumb = {
                SliderDefaults.Thumb(
                    interactionSource = seekInteractionSource,
                )
            },
            track = { sliderState ->
                SliderDefaults.Track(sliderState = sliderState)
            },
            valueRange = sliderEndTimeRange,
        )
        // Shows target in whole seconds, matching the upper end of the slider's range.
        SimpleTextView(
            text = target.inWholeSeconds.formatAsMinutesSeconds(),
            tag = "totalDuration",
            style = AppTheme.typography.factTypography.bodyCompactSm,
            color = AppTheme.sternColorsPalette.txtLight,
            fillWidth = false
        )
    }
}

/*
 * Draws the seek row of a sticky audio player: a slider, the elapsed time and the total time. The
 * slider value is held as whole seconds in a long state. It follows `currentPosition` until the
 * user drags. While dragging, the value changes only locally. When the drag ends, the value goes
 * to `onSeek` and following resumes. The track is drawn from outlined boxes, with the outlined
 * fill's width set by the thumb's fraction of the range.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.systemGestureExclusion
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.extensions.formatAsMinutesSeconds
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Positions are truncated to whole seconds throughout, so `onSeek` always receives a whole-second
 * `Duration`, and the text shows whole seconds.
 */
@Composable
internal fun StickyAudioPlayerSeekbar(
    currentPosition: Duration,
    totalDuration: Duration,
    onSeek: (Duration) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stops following the playback position while the user drags the slider
    val shouldAutoUpdate = remember { mutableStateOf(true) }
    // The initial value is read only on first composition, and later positions arrive through the
    // effect below. Truncation applies here too: 83.9 s becomes 83.
    val sliderValue = remember { mutableLongStateOf(currentPosition.inWholeSeconds) }

    // Restarts on each new `currentPosition`, but writes nothing while a drag is in progress, so
    // playback updates cannot pull the thumb away from the finger. After a drag, the dragged value
    // stays shown until the next position change arrives.
    LaunchedEffect(currentPosition) {
        if (shouldAutoUpdate.value) {
            sliderValue.longValue = currentPosition.inWholeSeconds
        }
    }

    // Rebuilt only when `totalDuration` changes, and measured in seconds to match the slider
    // value. For example, 4 min 5.5 s gives 0f..245f.
    val valueRange = remember(totalDuration) {
        mutableStateOf(0f..totalDuration.inWholeSeconds.toFloat())
    }
    val sliderInteractionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.space05),
    ) {
        // `onValueChange` turns off following before storing the truncated value (120.7 becomes
        // 120). `onValueChangeFinished` then seeks to that value and turns following back on, in
        // that order. In the custom track, progress is (value − start) / (end − start), clamped to
        // 0..1. For example, 60 in 0..240 gives 0.25 of the width for the outlined fill, and a
        // full-size rounded outline is drawn over the whole track.
        Slider(
            value = sliderValue.longValue.toFloat(),
            onValueChange = {
                shouldAutoUpdate.value = false
                sliderValue.longValue = it.toLong()
            },
            modifier = Modifier
                .weight(1f)
                .systemGestureExclusion()
                .height(AppTheme.dimensions.space40),
            onValueChangeFinished = {
                onSeek(sliderValue.longValue.seconds)
                shouldAutoUpdate.value = true
            },
            track = {
                // Custom circular track with thin outline
                val sliderPositions = it.valueRange
                val progress = (
                        (it.value - sliderPositions.start) / (sliderPositions.endInclusive - sliderPositions.start)
                        ).coerceIn(0f, 1f)

                // Circular track with thin outline (no background)
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppTheme.dimensions.space12)
                        .offset {
                            IntOffset(x = 0, y = 0)
                        }
                        .padding(vertical = AppTheme.dimensions.space05),
                    ) {
                    // Circular filled portion only
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth(progress)
                            .border(
                                width = AppTheme.dimensions.borderThin,
                                color = AppTheme.sternColorsPalette.colorBorderDefault,
                                shape = CircleShape,
                            )
                            .background(
                                shape = CircleShape,
                                color = Color.Transparent,
                            ),
                    )

                    // Unfilled portion with border using Box and align
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = AppTheme.dimensions.borderThin,
                            color = AppTheme.sternColorsPalette.colorBorderDefault,
                            shape = RoundedCornerShape(AppTheme.dimensions.radiusDefault),
                        ).align(Alignment.CenterEnd)
                    )
                }
            },
            thumb = {
                SliderDefaults.Thumb(
                    interactionSource = sliderInteractionSource,
                    colors = SliderDefaults.colors(
                        thumbColor = AppTheme.sternColorsPalette.colorBorderHighlight,
                    ),
                    thumbSize = DpSize(
                        width = 16.dp,
                        height = 16.dp,
                    ),
                )
            },
            valueRange = valueRange.value,
        )

        // The row already puts `space05` between its children, so this spacer makes the gap before
        // the time text three times `space05`.
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space05))

        // Shows the slider value rather than `currentPosition`, so during a drag the text previews
        // the target time instead of the playing time.
        SimpleTextView(
            text = sliderValue.longValue.formatAsMinutesSeconds(),
            tag = "currentPosition",
            style = AppTheme.typography.factTypography.infoSmallBold,
            color = AppTheme.sternColorsPalette.textDefault,
            softWrap = false,
        )

        // Total length in whole seconds, prefixed with a separator and muted, so it reads as the
        // second half of "elapsed | total".
        SimpleTextView(
            text = "| " + totalDuration.inWholeSeconds.formatAsMinutesSeconds(),
            tag = "totalDuration",
            style = AppTheme.typography.factTypography.infoSmall,
            color = AppTheme.sternColorsPalette.textMuted,
            softWrap = false,
        )
    }
}

/*
 * Provides the playback seek bars: a static bar for live content and a draggable Slider for
 * on-demand content. Seekbar is controlled: it shows the position the caller passes and reports
 * drags as whole Long positions through onSeek, then calls onSeekFinished on release. The caller
 * must feed the new position back, or the thumb returns to the old value.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.components.BasicPlayerPreviewProvider
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.themes.BasicUITheme

@Preview
@Composable
fun LiveSeekbarPreview() = BasicUITheme { LiveSeekbar() }

@Composable
fun LiveSeekbar() {
    // Padding comes before clip and height, so the 4 dp rounded bar sits inside the margins. The
    // background follows the clip, so it is drawn with rounded corners.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(4.dp))
            .height(4.dp)
            .background(MaterialTheme.colorScheme.primary)
            .testTag(PlayerUIConstants.Test.SEEKBAR_LIVE),
    )
}

@Composable
@Preview
fun SeekbarPreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class) previewData: Pair<Boolean, PlayerBasicTimestamps>,
) = BasicUITheme {
    // A true flag in the pair previews the live bar; otherwise a seek bar at 0 of 100 is shown.
    if (previewData.first) {
        LiveSeekbar()
    } else {
        Seekbar(currentPosition = 0L, totalDuration = 100L)
    }
}

@Composable
fun Seekbar(
    currentPosition: Long,
    totalDuration: Long,
    onSeek: (Long) -> Unit = {},
    onSeekFinished: () -> Unit = {},
) {
    // Rebuilt only when the duration changes. For example, 100 gives 0f..100f, and a drag to 42.7
    // calls onSeek(42) because toLong truncates.
    val sliderState = remember(totalDuration) { mutableStateOf(0f..totalDuration.toFloat()) }
    // Remembered so the slider keeps its press and drag state across recompositions.
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }

    WithoutInternalPadding {
        Slider(
            value = currentPosition.toFloat(),
            onValueChange = { onSeek(it.toLong()) },
            onValueChangeFinished = onSeekFinished,
            valueRange = sliderState.value,
            interactionSource = interactionSource,
        )
    }
}

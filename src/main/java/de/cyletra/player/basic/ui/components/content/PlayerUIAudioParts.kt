/*
 * Compose pieces of the audio player screen. Each one collects a StateFlow with collectAsState, so
 * it recomposes when that value changes. The poster, headline and subheadline draw nothing when
 * their value is null or not visible. The progress bar keeps a local drag value that overrides the
 * flow's position while the user scrubs. The play/pause piece passes its state and callbacks
 * straight to the default audio control buttons.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.partials.audio.AudioControlBarDefaultButtons
import de.cyletra.player.basic.ui.components.partials.audio.PosterImageUI
import de.cyletra.player.basic.ui.components.partials.audio.ShimmerBox
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.extensions.toFormattedTime
import kotlinx.coroutines.flow.StateFlow

/**
 * The audio poster; while no poster is known it shows the shimmer if [showShimmer] is set.
 */
@Composable
internal fun PlayerUIPoster(
    modifier: Modifier = Modifier,
    posterImageFlow: StateFlow<PosterImage?>,
    showShimmer: Boolean,
) {
    val posterImage by posterImageFlow.collectAsState()
    Box(modifier = modifier) {
        // Copying the delegated state into a local lets the null check smart-cast it.
        val poster = posterImage
        // A poster that is known but not visible shows nothing rather than the shimmer; the
        // shimmer appears only while no poster exists at all.
        if (poster != null && poster.isVisible) {
            PosterImageUI(poster.url, poster.contentDescription)
        } else if (poster == null && showShimmer) {
            ShimmerBox()
        }
    }
}

/**
 * Headline text in 16 sp, tagged for UI tests; takeIf turns a headline that is not visible into
 * null, so nothing is drawn.
 */
@Composable
internal fun PlayerUIHeadline(
    modifier: Modifier = Modifier,
    headlineFlow: StateFlow<Headline?>,
) {
    val headline by headlineFlow.collectAsState()
    headline?.takeIf { it.isVisible }?.let {
        Text(it.text, modifier = modifier.testTag(PlayerUIConstants.Test.AUDIO_TEXT_HEADLINE), color = Color.Black, fontSize = 16.sp)
    }
}

/**
 * Same visibility rule as the headline, but bold and at 18 sp, larger than the headline.
 */
@Composable
internal fun PlayerUISubHeadline(
    modifier: Modifier = Modifier,
    headlineFlow: StateFlow<Headline?>,
) {
    val subHeadline by headlineFlow.collectAsState()
    subHeadline?.takeIf { it.isVisible }?.let {
        Text(
            it.text,
            modifier = modifier.testTag(PlayerUIConstants.Test.AUDIO_TEXT_SUBHEADLINE),
            color = Color.Black,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
        )
    }
}

/**
 * A slider over the duration in seconds with the position and duration below it. The slider
 * follows the position except while the user drags it; [onSeek] gets the dragged-to second.
 */
@Composable
internal fun PlayerUIProgressBar(
    modifier: Modifier = Modifier,
    onSeek: (Long) -> Unit,
    positionFlow: StateFlow<Long>,
    durationFlow: StateFlow<Long>,
) {
    val position by positionFlow.collectAsState()
    val duration by durationFlow.collectAsState()
    // remember keeps the drag value across recompositions; null means the user is not dragging.
    val scrubPosition = remember { mutableStateOf<Long?>(null) }
    Column(modifier = modifier.padding(horizontal = 15.dp)) {
        // The value is clamped to 0..duration, and a negative duration counts as 0. For example,
        // with a duration of 120 and a position of 130 the thumb sits at 120. With a duration of
        // -1 the range is 0..0. A drag to 42.7 is truncated to 42. When the drag ends, onSeek gets
        // the value and the state is cleared, so the slider follows the position again.
        Slider(
            value = (scrubPosition.value ?: position).coerceIn(0L, duration.coerceAtLeast(0L)).toFloat(),
            onValueChange = { scrubPosition.value = it.toLong() },
            onValueChangeFinished = {
                scrubPosition.value?.let(onSeek)
                scrubPosition.value = null
            },
            valueRange = 0f..duration.coerceAtLeast(0L).toFloat(),
            modifier = Modifier.fillMaxWidth().testTag("audio_progress_bar"),
        )
        Row {
            // While dragging, the label shows the scrub value, so the time follows the thumb
            // before the seek happens.
            Text(
                "${(scrubPosition.value ?: position).toFormattedTime()} / ${duration.toFormattedTime()}",
                color = Color.Black,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
internal fun PlayerUIPlayPauseButton(
    modifier: Modifier = Modifier,
    isPlayingFlow: StateFlow<Boolean>,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
) {
    val isPlaying by isPlayingFlow.collectAsState()
    Box(modifier = modifier) {
        AudioControlBarDefaultButtons(
            playing = isPlaying,
            onPlayPauseClick = onPlayPauseClick,
            onSeekBackward = onSeekBackward,
            onSeekForward = onSeekForward,
        )
    }
}

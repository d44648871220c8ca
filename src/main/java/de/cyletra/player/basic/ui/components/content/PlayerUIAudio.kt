/*
 * Builds an audio player layout: a white, centred column that stacks a poster, a headline, a
 * sub-headline, a progress bar and a play/pause row, each fed by its own StateFlow. The public
 * entry point runs everything inside the module's own Koin context and replaces any headline,
 * sub-headline or poster flow the caller omits with a remembered flow that holds null. It then
 * calls the content composable with no-op callbacks and a play state fixed at false. The content
 * composable provides a theme through localPlayerBasicComposition before laying out the children,
 * so each child reads that theme from the composition.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.data.Headline
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.di.PlayerBasicUIKoinContext
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.themes.localPlayerBasicComposition
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.compose.KoinContext

/**
 * Each of these three holds a composable lambda that emits nothing.
 */
internal val audioLambda1: @Composable () -> Unit = { }
internal val audioLambda2: @Composable () -> Unit = { }
internal val audioLambda3: @Composable () -> Unit = { }

@Composable
fun PlayerUIAudio(
    modifier: Modifier = Modifier,
    showControls: Boolean = false,
    headlineFlow: StateFlow<Headline?>? = null,
    subHeadlineFlow: StateFlow<Headline?>? = null,
    posterImageFlow: StateFlow<PosterImage?>? = null,
    positionFlow: StateFlow<Long> = MutableStateFlow(0L),
    durationFlow: StateFlow<Long> = MutableStateFlow(0L),
) {
    // Inside this block Koin lookups resolve against PlayerBasicUIKoinContext.koin, so the child
    // components get their dependencies from the module's instance.
    KoinContext(PlayerBasicUIKoinContext.koin) {
        // Fallbacks for flows the caller did not provide
        val isPlayingFlow = remember { MutableStateFlow(false) }
        // The headline and the sub-headline share this one null flow, because neither slot ever
        // writes to it.
        val emptyHeadlineFlow = remember { MutableStateFlow<Headline?>(null) }
        val emptyPosterImageFlow = remember { MutableStateFlow<PosterImage?>(null) }
        // All four callbacks are no-ops and isPlayingFlow stays false, so play/pause and seek
        // actions from this entry point change nothing.
        PlayerUIAudioContent(
            modifier = modifier,
            showControls = showControls,
            headlineFlow = headlineFlow ?: emptyHeadlineFlow,
            subHeadlineFlow = subHeadlineFlow ?: emptyHeadlineFlow,
            posterImageFlow = posterImageFlow ?: emptyPosterImageFlow,
            currentPositionInSecondsFlow = positionFlow,
            totalDurationInSecondsFlow = durationFlow,
            isPlayingFlow = isPlayingFlow,
            onPlayPauseClick = {},
            onSeekBackward = {},
            onSeekForward = {},
            onSeek = {},
        )
    }
}

/**
 * Every value it shows comes from the passed flows, and every user action goes to the passed
 * callbacks.
 */
@Composable
@Deprecated(
    message = "PLAYAPPS-382 Will be internal as soon as the Player UI can instantiate itself.",
)
fun PlayerUIAudioContent(
    modifier: Modifier = Modifier,
    showControls: Boolean,
    currentPositionInSecondsFlow: StateFlow<Long>,
    totalDurationInSecondsFlow: StateFlow<Long>,
    isPlayingFlow: StateFlow<Boolean>,
    headlineFlow: StateFlow<Headline?>,
    subHeadlineFlow: StateFlow<Headline?>,
    posterImageFlow: StateFlow<PosterImage?>,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSeek: (Long) -> Unit,
) {
    // Keyed on showControls, so toggling it builds a new PlayerBasicTheme, while recompositions
    // with the same value keep the same instance.
    val rememberTheme = remember(showControls) { mutableStateOf(PlayerBasicTheme(true, showControls)) }
    // Starts as true, so the effect below copies each new position for as long as it stays true.
    val isPlayingState = remember { mutableStateOf(true) }
    // Keyed on the flow instance: passing a different flow object resets the stored value to that
    // flow's current value.
    val positionLongState = remember(currentPositionInSecondsFlow) {
        mutableLongStateOf(currentPositionInSecondsFlow.value)
    }
    // Children below read this theme through localPlayerBasicComposition rather than through
    // parameters.
    CompositionLocalProvider(localPlayerBasicComposition provides rememberTheme.value) {
        // Collecting here recomposes this scope on each emission, and the collected value also
        // serves as the key of the effect below.
        val position = currentPositionInSecondsFlow.collectAsState()
        Column(
            modifier = modifier.background(color = Color.White),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            // The poster has a fixed 80 by 80 dp size and is always passed showShimmer = true.
            PlayerUIPoster(
                modifier = Modifier
                    .width(80.dp)
                    .height(80.dp),
                posterImageFlow = posterImageFlow,
                showShimmer = true,
            )
            Spacer(modifier = Modifier.height(15.dp))
            PlayerUIHeadline(
                modifier = Modifier,
                headlineFlow = headlineFlow,
            )
            PlayerUISubHeadline(
                modifier = Modifier,
                headlineFlow = subHeadlineFlow,
            )
            Spacer(modifier = Modifier.height(15.dp))
            // The bar receives the raw position and duration flows, not the collected value, and
            // it reports user seeks through onSeek.
            PlayerUIProgressBar(
                modifier = Modifier.fillMaxWidth(),
                onSeek = onSeek,
                positionFlow = currentPositionInSecondsFlow,
                durationFlow = totalDurationInSecondsFlow
            )
            PlayerUIPlayPauseButton(
                modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                isPlayingFlow = isPlayingFlow,
                onPlayPauseClick = onPlayPauseClick,
                onSeekBackward = onSeekBackward,
                onSeekForward = onSeekForward,
            )
            // Copies the collected position into the long state while updates are enabled
            LaunchedEffect(position.value) {
                // The effect relaunches each time the position changes; for example, a change from
                // 41 to 42 restarts it and writes 42 into positionLongState.
                if (isPlayingState.value) {
                    positionLongState.longValue = position.value
                }
            }
        }
    }
}

@Preview
@Composable
internal fun PlayerUIAudioPreviewDark() {
    // Inspection mode is set on, and PlayerUIAudio runs with every default: no headline or poster,
    // and position and duration at 0.
    CompositionLocalProvider(LocalInspectionMode provides true) {
        PlayerUIAudio()
    }
}

@Preview
@Composable
internal fun PlayerUIAudioPreviewLight() {
    CompositionLocalProvider(LocalInspectionMode provides true) {
        PlayerUIAudio()
    }
}

@Preview
@Composable
internal fun PlayerUIAudioPreviewAlternativePadding() {
    CompositionLocalProvider(LocalInspectionMode provides true) {
        PlayerUIAudio()
    }
}

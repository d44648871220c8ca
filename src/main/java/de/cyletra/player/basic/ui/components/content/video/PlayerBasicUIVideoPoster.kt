/*
 * Shows a video's poster screen before playback: a black box with the poster image fitted inside
 * it, and the VOD controls drawn over a dimmed layer. PlayerBasicUIVideoPoster chooses whether the
 * image appears and forces a dark, non-audio theme on the controls. It then passes its flags and
 * nullable times to PosterControlsContent. That function turns the flags into a remembered UI
 * state of option buttons and converts milliseconds to whole seconds for the timestamps. The
 * preview functions render fixed combinations of these flags and times.
 */
package de.cyletra.player.basic.ui.components.content.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import de.cyletra.player.basic.ui.components.VideoUIPreviews
import de.cyletra.player.basic.ui.components.content.PlayerUIVod
import de.cyletra.player.basic.ui.components.dimmedOverlayBrush
import de.cyletra.player.basic.ui.data.ControlBarOptionButton
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.extensions.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PosterImage
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.player.basic.ui.themes.PlayerBasicTheme
import de.cyletra.player.basic.ui.themes.localPlayerBasicComposition

/**
 * Every parameter has a default, so a bare call gives a black box with controls showing only the
 * playback speed option and zero timestamps.
 */
@Composable
fun PlayerBasicUIVideoPoster(
    modifier: Modifier = Modifier,
    onPosterClick: () -> Unit = {},
    showShare: Boolean = false,
    hidePlaybackSpeed: Boolean = false,
    showFullscreen: Boolean = false,
    image: PosterImage? = null,
    positionMs: Long? = null,
    durationMs: Long? = null,
) {
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // A null image or one marked not visible leaves just the black background under the
        // controls.
        if (image?.isVisible == true) {
            // Fit keeps the whole image visible, so any space left on either axis shows the black
            // box background.
            AsyncImage(
                model = image.url,
                contentDescription = image.contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }

        // The controls are always themed as dark video, whatever theme the caller is inside.
        CompositionLocalProvider(
            localPlayerBasicComposition provides PlayerBasicTheme(isAudio = false, isDarkMode = true),
        ) {
            PosterControlsContent(
                modifier = Modifier.fillMaxSize(),
                showShare = showShare,
                hidePlaybackSpeed = hidePlaybackSpeed,
                showFullscreen = showFullscreen,
                // Only play/pause is handled on the poster; every other action keeps its default.
                playerActions =
                    object : PlayerActions {
                        // The play/pause button is the only control wired to the caller's click
                        // handler.
                        override fun onPlayPauseClicked() = onPosterClick()
                    },
                positionMs = positionMs,
                durationMs = durationMs,
            )
        }
    }
}

/**
 * Without a position or duration, the controls get 0 seconds for both.
 */
@VideoUIPreviews
@Composable
fun BasicUIVideoSplashScreenPreviewsWithoutDuration() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            onPosterClick = {},
            showFullscreen = false,
            showShare = false,
            hidePlaybackSpeed = false,
        )
    }
}

@VideoUIPreviews
@Composable
fun BasicUIVideoSplashScreenPreviewsWithDuration() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            durationMs = 12_000L,
            onPosterClick = {},
            showFullscreen = false,
            showShare = false,
            hidePlaybackSpeed = false,
        )
    }
}

@VideoUIPreviews
@Composable
fun BasicUIVideoSplashScreenPreviewsWithShareButton() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            durationMs = 2_000L,
            positionMs = 1_000L,
            onPosterClick = {},
            showFullscreen = false,
            showShare = true,
            hidePlaybackSpeed = false,
        )
    }
}

@VideoUIPreviews
@Composable
fun BasicUIVideoSplashScreenPreviewsWithFullscreenButton() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            durationMs = 2_000L,
            positionMs = 1_000L,
            onPosterClick = {},
            showFullscreen = true,
            showShare = false,
            hidePlaybackSpeed = false,
        )
    }
}

/**
 * This one uses a plain Preview rather than VideoUIPreviews; since hidePlaybackSpeed is false, its
 * speed button is the default one.
 */
@Preview(showBackground = false)
@Composable
fun BasicUIVideoSplashScreenPreviewsWithSpeedButton() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            durationMs = 12_000L,
            onPosterClick = {},
            showFullscreen = false,
            showShare = false,
            hidePlaybackSpeed = false,
        )
    }
}

@VideoUIPreviews
@Composable
fun BasicUIVideoSplashScreenPreviewsWithFullscreenButtonShareButtonSpeedButton() {
    BasicUITheme {
        PlayerBasicUIVideoPoster(
            durationMs = 12_000L,
            onPosterClick = {},
            showFullscreen = true,
            showShare = true,
            hidePlaybackSpeed = false,
        )
    }
}

/**
 * The controls over the poster: the VOD controls at the given position and duration, with only
 * the option buttons the flags enable (fullscreen and share opt-in, playback speed opt-out).
 */
@Composable
private fun PosterControlsContent(
    modifier: Modifier,
    showShare: Boolean,
    hidePlaybackSpeed: Boolean,
    showFullscreen: Boolean,
    playerActions: PlayerActions,
    positionMs: Long?,
    durationMs: Long?,
) {
    // The dimmed brush sits between the poster image and the controls.
    Box(modifier = modifier.background(dimmedOverlayBrush)) {
        // The state is rebuilt only when one of the three flags changes; position and duration are
        // left out of the state and go straight into the timestamps below.
        val uiStateFlow = remember(showFullscreen, showShare, hidePlaybackSpeed) {
            // The buttons always come in this order: Fullscreen, Share, PlaybackSpeed. With all
            // defaults the list is just [PlaybackSpeed], and with fullscreen and share on it is
            // [Fullscreen, Share, PlaybackSpeed].
            val options = buildList {
                if (showFullscreen) add(ControlBarOptionButton.Fullscreen)
                if (showShare) add(ControlBarOptionButton.Share)
                if (!hidePlaybackSpeed) add(ControlBarOptionButton.PlaybackSpeed)
            }
            // Nothing here emits into this flow later, so the controls see one fixed state until
            // the keys change.
            MutableStateFlow(PlayerBasicUiState(controlBarOptionButtons = options.toImmutableList()))
        }
        // Null times count as 0, and the division truncates to whole seconds. For example, 12_000
        // ms gives 12, and 1_999 ms gives 1.
        PlayerUIVod(
            playerUiState = uiStateFlow,
            playerActions = playerActions,
            timestamps = PlayerBasicTimestamps((positionMs ?: 0L) / 1000, (durationMs ?: 0L) / 1000),
        )
    }
}

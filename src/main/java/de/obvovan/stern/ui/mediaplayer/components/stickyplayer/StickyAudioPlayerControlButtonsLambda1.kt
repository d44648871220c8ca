/*
 * Holds a composable lambda that draws StickyAudioPlayerControlButtons in the playing state with
 * speed label "1.0x", where all five callbacks are empty, so no tap reaches any handler.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

internal val stickyAudioPlayerControlButtonsLambda1 =
    @Composable {
        StickyAudioPlayerControlButtons(
            isPlaying = true,
            playbackSpeed = "1.0x",
            onSeekBackward = {},
            onSeekForward = {},
            onPlayPauseClicked = {},
            onUpdatePlaybackSpeed = {},
            onMinimize = {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

/*
 * Holds a composable lambda that draws PlayPauseButton in its not-playing state, with a click
 * handler that does nothing, on the theme's default background.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

internal val playPauseButtonLambda1 =
    @Composable {
        PlayPauseButton(
            isPlaying = false,
            onPlayPauseClicked = {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

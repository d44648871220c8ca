/*
 * Holds a composable lambda that draws CollapsedAudioPlayer titled "Test", paused and not
 * expandable, with empty click and close handlers on the theme's default background.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

internal val stickyAudioPlayerLambda2 =
    @Composable {
        CollapsedAudioPlayer(
            title = "Test",
            isPlaying = false,
            isExpandable = false,
            onClick = {},
            onClose = {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

/*
 * Holds a composable lambda that draws CollapsedAudioPlayer with isExpandable set to true, and all
 * other arguments match stickyAudioPlayerLambda2, so the pair differs only in expandability.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme

internal val stickyAudioPlayerLambda3 =
    @Composable {
        CollapsedAudioPlayer(
            title = "Test",
            isPlaying = false,
            isExpandable = true,
            onClick = {},
            onClose = {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

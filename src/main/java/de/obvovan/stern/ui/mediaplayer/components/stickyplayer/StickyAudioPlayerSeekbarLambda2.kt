/*
 * Holds a composable lambda that draws StickyAudioPlayerSeekbar at position 10 seconds of a
 * 100-second duration, one tenth of the way along, with an empty onSeekFinished handler.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlin.time.Duration.Companion.seconds

internal val stickyAudioPlayerSeekbarLambda2 =
    @Composable {
        StickyAudioPlayerSeekbar(
            position = 10.seconds,
            duration = 100.seconds,
            onSeekFinished = {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

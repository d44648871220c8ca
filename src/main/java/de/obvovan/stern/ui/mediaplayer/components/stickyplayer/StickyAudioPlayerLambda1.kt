/*
 * Holds a composable lambda that draws ExpandedAudioPlayer for a fixed StickyMediaState.Available
 * sample that is playing, with every callback empty.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlin.time.Duration.Companion.seconds

internal val stickyAudioPlayerLambda1 =
    @Composable {
        // The timestamp of 42 seconds against a 120-second totalDuration puts playback at 35% of
        // the track. The eight empty lambdas are passed by position, so they bind to the
        // parameters in declaration order, and reordering those parameters would rebind them
        // without a compile error while the types still match.
        ExpandedAudioPlayer(
            StickyMediaState.Available(
                contentId = "",
                title = "Audio",
                totalDuration = 120.seconds,
                playbackSpeedLabel = "1.0x",
                isPlaying = true,
                kicker = "Kicker",
                timestamp = 42.seconds,
                imageUrl = null,
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            modifier = Modifier.background(AppTheme.sternColorsPalette.bgDefault),
        )
    }

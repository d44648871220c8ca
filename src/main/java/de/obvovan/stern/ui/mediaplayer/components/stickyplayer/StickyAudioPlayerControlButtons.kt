/*
 * Renders one horizontal row of controls for a compact audio player: play/pause, seek back and
 * forward, a playback-speed chip with a list of speeds, and a minimize button. All playback state
 * comes in as parameters, and every user action is passed to the caller's lambdas. The only state
 * kept here is whether the speed list is open. The chip toggles that flag, and picking a speed or
 * dismissing the list closes it, so the caller must pass back a new playbackSpeed for the chip
 * label to change.
 */
package de.obvovan.stern.ui.mediaplayer.components.stickyplayer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.mediaplayer.R as MediaPlayerDrawables
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.R as CommonDrawables
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.text.SimpleTextView
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.mapper.toLabel

/**
 * playbackSpeed is shown verbatim as the chip label, also serves as the chip's test tag, and is
 * handed to the list as its starting value; nothing here checks it against the offered labels.
 */
@Composable
fun StickyAudioPlayerControlButtons(
    isPlaying: Boolean,
    playbackSpeed: String,
    onPlayPauseClicked: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onUpdatePlaybackSpeed: (String) -> Unit,
    onMinimize: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held with remember, so it survives recomposition but not removal from composition or a
    // configuration change, after which the list starts closed again.
    var expandedPlaybackSpeedDropdown by remember { mutableStateOf(false) }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        PlayPauseButton(
            isPlaying = isPlaying,
            onClick = onPlayPauseClicked
        )
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space05))
        // Both seek buttons share size, colour and padding, and differ only in icon, test tag and
        // callback; how far they seek is up to the caller.
        AppIconButton(
            onClick = onSeekBackward,
            icon = painterResource(MediaPlayerDrawables.drawable.ic_rewind),
            testTag = "seekBackwardButton",
            iconSize = 32.dp,
            colors = IconButtonDefaults.iconButtonColors(contentColor = AppTheme.sternColorsPalette.iconDefault),
            contentPadding = PaddingValues(AppTheme.dimensions.space05)
        )
        AppIconButton(
            onClick = onSeekForward,
            icon = painterResource(MediaPlayerDrawables.drawable.ic_fast_forward),
            testTag = "seekForwardButton",
            iconSize = 32.dp,
            colors = IconButtonDefaults.iconButtonColors(contentColor = AppTheme.sternColorsPalette.iconDefault),
            contentPadding = PaddingValues(AppTheme.dimensions.space05)
        )
        // The weighted spacer takes all leftover width, pushing the speed chip and minimize button
        // to the row's end while the playback buttons stay at the start.
        Spacer(modifier = Modifier.weight(1f))
        // selected stays false, so the chip never shows a selected look; a click only flips the
        // local flag, so a second click closes an open list.
        InputChip(
            selected = false,
            onClick = { expandedPlaybackSpeedDropdown = !expandedPlaybackSpeedDropdown },
            shape = CircleShape,
            label = {
                SimpleTextView(
                    text = playbackSpeed,
                    testTag = playbackSpeed,
                    style = AppTheme.typography.factTypography.buttonLabelSmall
                )
            },
            border = InputChipDefaults.inputChipBorder(
                enabled = true,
                selected = false,
                borderWidth = 1.dp,
                borderColor = AppTheme.sternColorsPalette.borderChip
            ),
            colors = InputChipDefaults.inputChipColors(
                labelColor = AppTheme.sternColorsPalette.textDefault,
                trailingIconColor = AppTheme.sternColorsPalette.textDefault
            ),
        )
        // Playback Speed Dropdown
        if (expandedPlaybackSpeedDropdown) {
            // Offers one label per PlaybackSpeed entry, in declaration order; a pick reports the
            // chosen string to the caller and then closes the list, while a dismissal closes it
            // without reporting anything.
            PlayBackSpeedDropdown(
                items = PlaybackSpeed.entries.map { it.toLabel() },
                initialValue = playbackSpeed,
                onDismiss = { expandedPlaybackSpeedDropdown = false },
                onItemSelected = {
                    onUpdatePlaybackSpeed(it)
                    expandedPlaybackSpeedDropdown = false
                })
        }
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space05))
        // Uses a 24 dp icon, smaller than the 32 dp seek icons; what minimizing does is left to
        // the caller.
        AppIconButton(
            onClick = onMinimize,
            icon = painterResource(CommonDrawables.drawable.ic_caret_down),
            testTag = "minimizeButton",
            iconSize = 24.dp,
            colors = IconButtonDefaults.iconButtonColors(contentColor = AppTheme.sternColorsPalette.iconDefault),
            contentPadding = PaddingValues(AppTheme.dimensions.space05)
        )
    }
}

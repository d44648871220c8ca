/*
 * Renders a play/pause button that shows a spinner between a play request and the moment playback
 * is reported as started. A tap while not playing sets a local loading flag and forwards the
 * click. The flag is cleared only when isPlaying turns true. While the spinner is showing, taps
 * are swallowed so the callback cannot fire twice. For example, tapping while paused sets
 * isLoading and shows the spinner. When isPlaying flips to true, the effect clears the flag and
 * the pause icon appears.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.common.R

@Composable
fun PlayPauseButton(
    isPlaying: Boolean,
    onPlayPauseClick: () -> Unit,
    size: Dp,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The flag is local to this composition and is not reset on any other input, such as a failed
    // start.
    var isLoading by remember { mutableStateOf(false) }

    LaunchedEffect(isPlaying) {
        if (isPlaying) {
            isLoading = false
        }
    }

    // Checking !isPlaying here hides the spinner in the same composition where isPlaying becomes
    // true, before the effect has run to clear the flag.
    val showSpinner = isLoading && !isPlaying

    // The keys rebuild the lambda whenever the values it tests change, so each click sees the
    // current enabled, spinner and playing state.
    val stateSetter: () -> Unit = remember(enabled, showSpinner, isPlaying, onPlayPauseClick) {
        {
            if (enabled && !showSpinner) {
                // Pausing sets no loading state, because only the start of playback is awaited.
                if (!isPlaying) {
                    isLoading = true
                }
                onPlayPauseClick()
            }
        }
    }

    if (showSpinner) {
        // Show loading spinner
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The content colours are transparent in both enabled and disabled states, so the play
            // icon is hidden. The button still keeps its tinted background and size as a backdrop
            // for the spinner.
            AppIconButton(
                icon = painterResource(R.drawable.ic_play),
                tag = "playPauseButton",
                onClick = { stateSetter() },
                iconSize = size,
                enabled = enabled,
                shape = RoundedCornerShape(4.dp),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.10f),
                    contentColor = Color.Transparent,
                    disabledContainerColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.10f),
                    disabledContentColor = Color.Transparent,
                ),
                contentPadding = PaddingValues(10.dp),
            )
            // The indicator takes the icon size and is centred in the Box, so it sits over the
            // hidden icon.
            CircularProgressIndicator(
                modifier = Modifier.size(size),
                color = AppTheme.sternColorsPalette.txtLight,
                strokeWidth = 2.dp
            )
        }
    } else {
        // The icon reflects isPlaying directly, pause while playing and play otherwise.
        AppIconButton(
            modifier = modifier,
            icon = painterResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play),
            tag = "playPauseButton",
            onClick = { stateSetter() },
            iconSize = size,
            enabled = enabled,
            shape = RoundedCornerShape(4.dp),
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = 0.10f),
                contentColor = AppTheme.sternColorsPalette.txtLight,
            ),
            contentPadding = PaddingValues(10.dp),            )
        }
}

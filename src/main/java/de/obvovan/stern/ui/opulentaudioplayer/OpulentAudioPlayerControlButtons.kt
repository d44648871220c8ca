/*
 * Draws the expanded player's control row: an animation toggle on the left, rewind, play/pause and
 * forward in the middle, and a speed chip on the right. One flag, computed from seekEnabled and
 * isLoading, decides whether the seek buttons, the speed chip and the animation toggle respond.
 * Play/pause ignores that flag. The caller owns all state and receives every click through the
 * passed lambdas.
 */
package de.obvovan.stern.ui.opulentaudioplayer

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.mediaplayer.R
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.PlayPauseButton
import kotlinx.coroutines.flow.emptyFlow

/**
 * Control row for the expanded player: audio animation button, rewind,
 * play/pause, forward and a speed selection chip.
 *
 * [speedChipContent] lets a consumer replace the default speed [InputChip]
 * with a custom composable. The lambda receives the current [playbackSpeed]
 * label and whether the controls are enabled; [onSpeedSelectionClick] is used
 * by the default chip.
 */
@Composable
internal fun OpulentAudioPlayerControlButtons(
    isPlaying: Boolean,
    playbackSpeed: String,
    onPlayPauseClick: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekForward: () -> Unit,
    onSpeedSelectionClick: () -> Unit,
    modifier: Modifier = Modifier,
    seekEnabled: Boolean = true,
    isLoading: Boolean = false,
    onAnimationClick: (() -> Unit)? = null,
    speedChipContent: (@Composable (playbackSpeed: String, enabled: Boolean) -> Unit)? = null,
) {
    val buttonSize = 32.dp
    // Worked example: seekEnabled = true and isLoading = true give false. Rewind and forward then
    // dim, the chip disables and animation taps are dropped, while play/pause stays clickable.
    val controlsEnabled = seekEnabled && !isLoading
    // Swallows all interactions so the animation button shows no ripple
    val noRippleInteractionSource = remember {
        object : MutableInteractionSource {
            override val interactions = emptyFlow<Interaction>()
            override suspend fun emit(interaction: Interaction) {}
            override fun tryEmit(interaction: Interaction) = false
        }
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button is never disabled here. Instead, onToggle drops taps when controls are off or
        // no onAnimationClick is given, and the disabled colors match the enabled ones.
        AudioAnimationButton(
            playing = !isPlaying,
            onToggle = { if (controlsEnabled) onAnimationClick?.invoke() },
            animationWidth = AppTheme.dimensions.roundedButtonIconSize,
            colors = IconButtonColors(
                containerColor = Color.Transparent,
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight,
            ),
            modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
            interactionSource = noRippleInteractionSource,
        )

        // Together with the weighted spacer before the chip, this splits the leftover width
        // equally. That keeps the rewind, play/pause and forward group centered between the
        // animation button and the chip.
        Spacer(modifier = Modifier.weight(1f))

        // When controls are off it stays visible but faded to 35 percent alpha of the light text
        // color. The test tag can be used to find it in UI tests.
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_rewind),
            tag = "seekBackwardButton",
            onClick = onSeekBackward,
            iconSize = buttonSize,
            enabled = controlsEnabled,
            contentPadding = PaddingValues(AppTheme.dimensions.space05),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight.copy(
                    alpha = 0.35f,
                ),
            ),
        )

        Spacer(modifier = Modifier.width(AppTheme.dimensions.space20))

        // This gets no enabled flag, so playback can be toggled even while loading or when seeking
        // is disabled.
        PlayPauseButton(
            isPlaying = isPlaying,
            onPlayPauseClick = onPlayPauseClick,
            size = 26.dp,
        )

        Spacer(modifier = Modifier.width(AppTheme.dimensions.space20))

        // Mirrors the rewind button, with the same size, padding, test-tag scheme and faded
        // disabled color.
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_fast_forward),
            tag = "seekForwardButton",
            onClick = onSeekForward,
            iconSize = buttonSize,
            enabled = controlsEnabled,
            contentPadding = PaddingValues(AppTheme.dimensions.space05),
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight.copy(
                    alpha = 0.35f,
                ),
            ),
        )

        Spacer(modifier = Modifier.weight(1f))

        val customSpeedChip = speedChipContent
        // A custom chip receives only the label and the enabled flag. It must handle its own
        // clicks, because onSpeedSelectionClick is not passed to it and is unused on this path.
        if (customSpeedChip != null) {
            customSpeedChip(playbackSpeed, controlsEnabled)
        } else {
            // Always unselected, so the border is configured for the unselected state only. The
            // same controlsEnabled is passed to both the chip and its border, so the outline
            // tracks the chip's enabled state.
            InputChip(
                selected = false,
                onClick = { onSpeedSelectionClick() },
                label = { Text(text = playbackSpeed) },
                enabled = controlsEnabled,
                shape = CircleShape,
                colors = InputChipDefaults.inputChipColors(
                    labelColor = AppTheme.sternColorsPalette.txtDefault,
                    trailingIconColor = AppTheme.sternColorsPalette.txtDefault,
                ),
                border = InputChipDefaults.inputChipBorder(
                    enabled = controlsEnabled,
                    selected = false,
                    borderColor = AppTheme.sternColorsPalette.txtLight.copy(alpha = .6f),
                    borderWidth = 1.dp,
                ),
            )
        }
    }
}

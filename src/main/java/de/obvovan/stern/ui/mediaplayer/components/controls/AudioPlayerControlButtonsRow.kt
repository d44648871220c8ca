/*
 * Lays out one horizontal row of playback controls: an animation toggle at the left, rewind,
 * play/pause and fast-forward in the middle, and a speed control at the right. The caller owns all
 * state; the row only reads isPlaying, the speed text and the enabled flags, and passes taps on to
 * the given lambdas. Each click lambda checks its enabled flag again before calling out, so a tap
 * made while disabled is dropped. The speed slot can be replaced through extraContent.
 */
package de.obvovan.stern.ui.mediaplayer.components.controls

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.obvovan.stern.functionality.mediaplayer.R
import de.obvovan.stern.functionality.mediaplayer.entities.PlaybackSpeed
import de.obvovan.stern.ui.common.components.buttons.AppIconButton
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButton
import de.obvovan.stern.ui.common.theme.AppTheme
import de.obvovan.stern.ui.mediaplayer.components.PlaybackSpeedChip
import de.obvovan.stern.ui.mediaplayer.components.collapsedplayer.PlayPauseButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * isPlayPauseEnabled and isBackwardEnabled default to the value given for isForwardEnabled, so
 * passing that one flag enables or disables all three transport buttons, while each can still be
 * set on its own.
 */
@Composable
fun AudioPlayerControlButtonsRow(
    isPlaying: Boolean,
    playbackSpeedText: String,
    onPlayPauseClick: () -> Unit,
    onSeekBackwardClick: () -> Unit,
    onSeekForwardClick: () -> Unit,
    onSpeedClick: (PlaybackSpeed) -> Unit,
    modifier: Modifier = Modifier,
    isForwardEnabled: Boolean = true,
    isPlayPauseEnabled: Boolean = isForwardEnabled,
    isBackwardEnabled: Boolean = isForwardEnabled,
    onAudioAnimationClick: (() -> Unit)? = null,
    extraContent: (@Composable (String, Boolean) -> Unit)? = null
) {
    // Shared by both seek buttons so rewind and fast-forward icons stay the same size.
    val seekButtonIconSize = 32.dp
    // Interaction source that never emits, so the button shows no ripple
    val noRippleInteractionSource = remember {
        object : MutableInteractionSource {
            override val interactions: Flow<Interaction> = emptyFlow()
            override suspend fun emit(interaction: Interaction) {}
            override fun tryEmit(interaction: Interaction) = false
        }
    }
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The animation receives the negation of isPlaying, so its playing state is true while
        // playback is paused. Its tap is gated by isForwardEnabled, and a null
        // onAudioAnimationClick makes the tap do nothing. Disabled colors match the enabled ones.
        AudioAnimationButton(
            playing = isPlaying.not(),
            onToggle = { if (isForwardEnabled) onAudioAnimationClick?.invoke() },
            animationWidth = AppTheme.dimensions.roundedButtonIconSize,
            colors = IconButtonColors(
                containerColor = Color.Transparent,
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContainerColor = Color.Transparent,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight
            ),
            modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
            interactionSource = noRippleInteractionSource
        )
        // This weighted spacer and the one after fast-forward split the leftover width equally,
        // which centres the three transport buttons between the animation and the speed slot.
        Spacer(modifier = Modifier.weight(1f))
        // disabledContentColor equals contentColor, so a disabled seek button does not change
        // colour; only enabled and the onClick check stop it.
        AppIconButton(
            icon = painterResource(R.drawable.ic_rewind),
            tag = "seekBackwardButton",
            onClick = { if (isBackwardEnabled) onSeekBackwardClick() },
            iconSize = seekButtonIconSize,
            enabled = isBackwardEnabled,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight
            ),
            contentPadding = PaddingValues(AppTheme.dimensions.space05)
        )
        // Fixed gaps on both sides of play/pause keep the seek buttons at a set distance from it.
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space20))
        // PlayPauseButton gets isPlayPauseEnabled as its enabled flag, so a disabled button takes no
        // tap and starts no spinner that a blocked click would never end.
        PlayPauseButton(
            isPlaying = isPlaying,
            onPlayPauseClick = { if (isPlayPauseEnabled) onPlayPauseClick() },
            size = 26.dp,
            enabled = isPlayPauseEnabled
        )
        Spacer(modifier = Modifier.width(AppTheme.dimensions.space20))
        AppIconButton(
            icon = painterResource(R.drawable.ic_fast_forward),
            tag = "seekForwardButton",
            onClick = { if (isForwardEnabled) onSeekForwardClick() },
            iconSize = seekButtonIconSize,
            enabled = isForwardEnabled,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = AppTheme.sternColorsPalette.txtLight,
                disabledContentColor = AppTheme.sternColorsPalette.txtLight
            ),
            contentPadding = PaddingValues(AppTheme.dimensions.space05)
        )
        // When extraContent is null, a PlaybackSpeedChip that reports picks to onSpeedClick fills
        // the slot. Either way the slot gets playbackSpeedText and isBackwardEnabled, not
        // isForwardEnabled, as its enabled flag.
        Spacer(modifier = Modifier.weight(1f))
        (extraContent ?: { text, enabled ->
            PlaybackSpeedChip(
                speedValue = text,
                enabled = enabled,
                onSpeedSelect = onSpeedClick
            )
        }).invoke(
            playbackSpeedText,
            isBackwardEnabled
        )
    }
}

/*
 * Draws a one-row collapsed audio player: a play/pause button, a spacer, then either a shimmering
 * placeholder bar while loading or the title in MarqueeText followed by an animated button.
 * onPlayPauseClick goes only to PlayPauseButton. A tap on the row or on the animated button calls
 * onExpand. The content depends only on its parameters, so the caller must pass new values when
 * loading, playing or the title changes.
 */
package de.obvovan.stern.ui.mediaplayer.components.collapsedplayer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.shimmer
import de.obvovan.stern.ui.common.components.buttons.AudioAnimationButton
import de.obvovan.stern.ui.common.components.buttons.TtsButtonDefaults
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Suppress("LongMethod")
@Composable
fun CollapsedAudioPlayerContent(
    color: Color,
    title: String?,
    isPlaying: Boolean,
    isLoading: Boolean,
    onPlayPauseClick: () -> Unit,
    onExpand: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Interaction source that drops all interactions, so the button shows no ripple.
    val noRippleInteractionSource = remember {
        // remember keeps this single object across recompositions, so the button always gets the
        // same source.
        object : MutableInteractionSource {
            override val interactions: Flow<Interaction> = emptyFlow()
            override suspend fun emit(interaction: Interaction) {}
            /**
             * Returning false reports every interaction as not accepted, matching emit, which also
             * discards it.
             */
            override fun tryEmit(interaction: Interaction) = false
        }
    }
    // clickable comes after padding, so the tap area is inside the padding and does not include
    // it.
    Row(
        modifier = modifier
            .padding(AppTheme.dimensions.space10)
            .clickable { onExpand() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlayPauseButton(isPlaying, onPlayPauseClick, 20.dp)

        Spacer(Modifier.size(AppTheme.dimensions.space15))

        // While loading, the title and the animated button are both replaced by the placeholder
        // bar.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .shimmer()
                    .background(AppTheme.sternColorsPalette.bgEmphasized100)
            )
        } else {
            // With a null title no weighted child exists, so the animated button sits right after
            // the spacer.
            if (title != null) {
                // weight(1f) gives the title all remaining width, which pushes the animated button
                // to the row's end.
                MarqueeText(
                    text = title,
                    overlayColor = color,
                    textColor = AppTheme.sternColorsPalette.txtReversed,
                    modifier = Modifier.weight(1f),
                    style = AppTheme.typography.factTypography.bodyCompactSmMedium
                )
            }

            // Transparent container colours let the row's background show through, and onToggle
            // reuses onExpand.
            AudioAnimationButton(
                playing = !isPlaying,
                onToggle = onExpand,
                animationWidth = AppTheme.dimensions.roundedButtonIconSize,
                colors = TtsButtonDefaults.ttsButtonColors().playing.copy(
                    containerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent
                ),
                modifier = Modifier.size(AppTheme.dimensions.roundedButtonSize),
                interactionSource = noRippleInteractionSource
            )
        }
    }
}

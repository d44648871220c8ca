/*
 * A text-to-speech toggle that shows an animated playing control when sticky and a headphone icon
 * button otherwise. Both branches call one remembered click handler.
 */
package de.obvovan.stern.ui.common.components.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.obvovan.stern.ui.common.R
import de.obvovan.stern.ui.common.theme.AppTheme
import kotlin.time.Duration.Companion.milliseconds

@Composable
fun AppTtsButton(
    onToggleStickyPlayer: () -> Unit,
    modifier: Modifier = Modifier,
    sticky: Boolean = false,
    isPlaying: Boolean = false,
    colors: TtsButtonColors = TtsButtonDefaults.ttsButtonColors(),
    enabled: Boolean = true,
) {
    val time = remember { mutableStateOf(0.milliseconds) }

    // The lambda is remembered against onToggleStickyPlayer, so it is rebuilt only when the
    // callback changes. Each click adds 500 ms to time before calling back, so three clicks leave
    // it at 1500 ms.
    val onClick = remember(onToggleStickyPlayer) {
        {
            time.value += 500.milliseconds
            onToggleStickyPlayer.invoke()
        }
    }

    // No enabled flag reaches AudioAnimationButton, so a disabled state hands it an empty lambda
    // instead. The theme's roundedButtonSize is appended to the caller's modifier.
    if (sticky) {
        AudioAnimationButton(
            isPlaying,
            if (enabled) onClick else ({}),
            AppTheme.dimensions.roundedButtonIconSize,
            colors.playing,
            modifier.size(AppTheme.dimensions.roundedButtonSize),
        )
    } else {
        // This branch applies the caller's modifier ahead of the button's own modifiers.
        AppIconButton(
            icon = painterResource(id = R.drawable.ic_headphones),
            tag = "headphone icon",
            onClick = onClick,
            modifier = Modifier.then(modifier),
            iconSize = AppTheme.dimensions.roundedButtonIconSize,
            enabled = enabled,
            colors = colors.default,
        )
    }
}

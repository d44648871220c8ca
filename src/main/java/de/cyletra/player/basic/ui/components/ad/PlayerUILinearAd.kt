/*
 * Draws a Compose overlay for a linear ad. Tapping anywhere toggles play and pause. A top row can
 * hold a to-advisor button, and the bottom holds a control bar showing the ad count and time left,
 * an optional fullscreen button and a progress bar. invoke reads PlayerBasicUiAdState and forwards
 * user input to PlayerUILinearAdActions, while each private composable receives only the values it
 * shows. The progress bar animates toward full and holds its position while the ad is paused.
 */
package de.cyletra.player.basic.ui.components.ad

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.ad.model.AdControlBarState
import de.cyletra.player.basic.ui.components.ad.model.AdProgressState
import de.cyletra.player.basic.ui.components.ad.model.PlayerBasicUiAdState
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarFullscreenButton
import de.cyletra.player.basic.ui.data.PlayerUILinearAdActions

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal object PlayerUILinearAd {

    @Composable
    fun invoke(
        state: PlayerBasicUiAdState,
        actions: PlayerUILinearAdActions,
        modifier: Modifier = Modifier
    ) {
        // Keyed on state, so this copy is rebuilt whenever a state that is not equal to the
        // previous one arrives; it is never changed locally.
        val isFullscreen by remember(state) { mutableStateOf(state.isFullscreen) }
        // Local copy toggled on each tap so that consecutive taps alternate; a new state resets it
        // to state.isPaused.
        var isPaused by remember(state) { mutableStateOf(state.isPaused) }

        Box(
            modifier = modifier
                .clickable {
                    // The callback gets the flag from before the toggle; e.g. if isPaused is true,
                    // it receives true and the flag then becomes false, so swapping these two
                    // lines would invert what the callback sees.
                    actions.onPlayPauseClicked(isPaused)
                    isPaused = !isPaused
                }
                .testTag(PlayerUIConstants.Test.LinearAd.AD_OVERLAY),
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                TopBar(
                    isToAdvisorButtonVisible = state.isToAdvisorButtonVisible,
                    isToAdvisorButtonEnabled = state.isToAdvisorButtonEnabled,
                    onToAdvisorClick = actions::onToAdvisorButtonClicked,
                )

                // The weighted spacer takes all free height, keeping TopBar at the top and the
                // control and progress bars at the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // With a null control bar state, only the progress bar, if any, sits at the
                // bottom.
                state.adControlBarState?.let { adControlBarState ->
                    AdControlBar(
                        state = adControlBarState,
                        isFullscreen = isFullscreen,
                        // The actions toggle fullscreen themselves.
                        onFullscreenClick = { _ ->
                            actions.onFullscreenButtonClicked()
                        },
                        modifier = Modifier
                    )
                }
                state.adProgressState?.let { AdProgressBar(it) }
            }

            // The play icon follows state.isPaused rather than the locally toggled isPaused, so
            // after a tap it changes only when a new state is supplied.
            if (state.isPaused) {
                // matchParentSize covers the outer Box without taking part in its measurement, so
                // the icon is centred over the whole overlay.
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_basic_ui_play),
                        contentDescription = "play_icon",
                        modifier = Modifier.size(64.dp),
                        tint = Color.White,
                    )
                }
            }
        }
    }

    @Composable
    private fun TopBar(
        isToAdvisorButtonVisible: Boolean,
        isToAdvisorButtonEnabled: Boolean,
        onToAdvisorClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        Row(modifier = modifier) {
            // Pushes the button to the end of the row; when the button is hidden, the row holds
            // only this spacer.
            Spacer(modifier = Modifier.weight(1f))
            if (isToAdvisorButtonVisible) {
                TextButton(
                    onClick = onToAdvisorClick,
                    modifier = Modifier.testTag(PlayerUIConstants.Test.LinearAd.TO_ADVISOR_BUTTON),
                    enabled = isToAdvisorButtonEnabled,
                ) {
                    Text(text = stringResource(R.string.basic_ui_player_ad_to_advisor))
                }
            }
        }
    }

    @Composable
    private fun AdControlBar(
        state: AdControlBarState,
        isFullscreen: Boolean,
        onFullscreenClick: (Boolean) -> Unit,
        modifier: Modifier,
    ) {
        Row(
            modifier = modifier.padding(start = 20.dp, end = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Receives the index, group length and remaining time exactly as given, with no
            // conversion here.
            AdSlotProgressDescription(
                currentAdIndex = state.currentAdIndex,
                adGroupLength = state.adGroupLength,
                durationLeft = state.durationLeftInSec,
            )
            Spacer(modifier = Modifier.weight(1f))
            // When fullscreen is not allowed, the row holds only the description and spacer.
            if (state.allowFullscreen) {
                ControlBarFullscreenButton(isFullscreen, onFullscreenClick)
            }
        }
    }

    @Composable
    private fun AdSlotProgressDescription(
        currentAdIndex: Int,
        adGroupLength: Int,
        durationLeft: Duration,
    ) {
        Row {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(R.string.basic_ui_player_ad))
                    }
                    append(" ")
                    // The index and length fill the format arguments in that order; e.g. 2 and 3
                    // fill the first and second placeholders.
                    append(stringResource(R.string.basic_ui_player_ad_group_count, currentAdIndex, adGroupLength))
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(" \u2022 ")
                    }
                    // toComponents gives whole minutes and the leftover seconds, dropping
                    // nanoseconds; e.g. 95.4 s gives minutes 1 and seconds 35.
                    durationLeft.toComponents { minutes, seconds, _ ->
                        append(stringResource(R.string.basic_ui_player_ad_group_duration, minutes, seconds))
                    }
                },
                fontSize = 12.sp,
            )
        }
    }

    @Composable
    private fun AdProgressBar(state: AdProgressState) {
        // remember has no key, so startValue is read only when this composable first enters
        // composition; later states keep the current value.
        val progress = remember { Animatable(state.startValue) }
        LinearProgressIndicator(
            progress = { progress.value },
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .testTag(PlayerUIConstants.Test.LinearAd.PROGRESS_BAR),
            color = colorResource(R.color.ad_progress),
        )
        // Halt the progress while paused, otherwise run it linearly to the end over the remaining duration
        LaunchedEffect(state.paused) {
            // The bar halts only if the duration is also positive; with a non-positive duration
            // the else branch runs even while paused.
            if (state.paused && state.animationDuration.isPositive()) {
                // Leaves the value where it stopped, so the next resume continues from that point
                // instead of restarting at startValue.
                progress.stop()
            } else {
                // Runs from the current value to 1 over the whole animationDuration; e.g. at 0.4
                // with 6 s it covers the remaining 0.6 in 6000 ms. The effect is keyed only on
                // paused, so a new duration alone does not restart the animation.
                progress.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = state.animationDuration.toInt(DurationUnit.MILLISECONDS),
                        easing = LinearEasing,
                    ),
                )
            }
        }
    }

}

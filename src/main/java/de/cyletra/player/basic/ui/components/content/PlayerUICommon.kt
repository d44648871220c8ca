/*
 * Renders a full-screen player overlay from a StateFlow of PlayerBasicUiState, showing either
 * centered playback controls or a loading indicator, plus a bottom-aligned control bar that wraps
 * caller-supplied content. The control bar reports a vertical position into a shared float state,
 * and both centered elements read that value through positionAbove. Play/pause and seek taps are
 * forwarded to PlayerActions.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.cyletra.player.basic.ui.components.partials.ControlBar
import de.cyletra.player.basic.ui.components.partials.OnScreenControls
import de.cyletra.player.basic.ui.components.partials.PlayerBasicUILoadingIndicator
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.SeekAction
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.extensions.getPositionY
import de.cyletra.player.basic.ui.extensions.positionAbove

import kotlinx.coroutines.flow.StateFlow

@Composable
internal fun PlayerUICommon(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    isVod: Boolean,
    controlBarContent: @Composable () -> Unit
) {
    // Collection runs only while the lifecycle is at least STARTED, so state changes drive
    // recomposition only in that window.
    val playerUiStateProvider = playerUiState.collectAsStateWithLifecycle()

    // Holds 0f until ControlBar first reports a position; each write from the callback below
    // recomposes the centered content.
    val controlBarHeightPx = remember { mutableFloatStateOf(0f) }

    // The derivedStateOf block reads no state, so the lambda is built once and the same instance
    // is passed on every recomposition.
    val onPlayClick = remember {
        derivedStateOf {
            { playerActions.onPlayPauseClicked() }
        }
    }

    val onForwardClick = remember {
        derivedStateOf {
            { seekAction: SeekAction -> playerActions.onSeek(seekAction) }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // While loading, the indicator replaces the controls entirely; isVod only decides whether
        // skip buttons appear.
        if(!playerUiStateProvider.value.isLoading) {
            OnScreenControls(
                isPlaying = playerUiStateProvider.value.isPlaying,
                modifier = Modifier
                    .align(Alignment.Center)
                    .positionAbove(controlBarHeightPx.floatValue),
                showSkipButtons = isVod,
                onPlayPauseClick = onPlayClick.value,
                onSeek = onForwardClick.value
            )
        } else {
            PlayerBasicUILoadingIndicator(modifier = Modifier.positionAbove(controlBarHeightPx.floatValue).align(Alignment.Center))
        }
        // The control bar reports its position so the centered controls can stay above it
        ControlBar(
            modifier = Modifier.align(Alignment.BottomCenter).getPositionY(
                remember { { positionY: Float -> controlBarHeightPx.floatValue = positionY } }
            ),
            content = {
                controlBarContent()
            }
        )
    }
}

/*
 * Renders the live-stream screen by delegating to PlayerUICommon with isVod set to false and an
 * empty control-bar slot, so nothing is drawn where the VOD screen places its slider.
 */
package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import de.cyletra.player.basic.ui.data.PlayerActions
import androidx.compose.ui.tooling.preview.Preview
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A composable lambda that emits nothing.
 */
internal val liveLambda1: @Composable () -> Unit = { }

// Player actions that keep every default implementation
internal val liveLambda2: @Composable () -> Unit = {
    object : PlayerActions {}
}

@Composable
fun PlayerUILive(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions
) {
    PlayerUICommon(
        playerUiState = playerUiState,
        playerActions = playerActions,
        isVod = false,
        controlBarContent = { }
    )
}

@Preview
@Composable
fun PlayerUILivePreview() {
    // The preview uses a default PlayerBasicUiState and a PlayerActions object that keeps every
    // default.
    BasicUITheme {
        PlayerUILive(
            playerUiState = MutableStateFlow(PlayerBasicUiState()),
            playerActions = object : PlayerActions {}
        )
    }
}

package de.cyletra.player.basic.ui.components.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun PlayerUILive(
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions
) {
    // Live has no seek bar, so the control bar stays empty and the controls get isVod = false.
    PlayerUICommon(
        playerUiState = playerUiState,
        playerActions = playerActions,
        isVod = false,
        controlBarContent = { }
    )
}

/**
 * Preview renders the default state with no-op style default actions.
 */
@Preview
@Composable
fun PlayerUILivePreview() {
    BasicUITheme {
        PlayerUILive(
            playerUiState = MutableStateFlow(PlayerBasicUiState()),
            playerActions = PlayerActions()
        )
    }
}

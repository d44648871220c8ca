/*
 * Wraps player control content in a padded, test-tagged column and supplies a default row with a
 * play/pause button and a fullscreen button. The default buttons read the playing and fullscreen
 * flags from PlayerBasicUiState to pick the icon and the requested state, and they forward clicks
 * to PlayerActions. The remaining functions are previews that render the buttons with empty click
 * handlers or with an actions object that overrides nothing.
 */
package de.cyletra.player.basic.ui.components.partials

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.cyletra.player.basic.ui.R
import de.cyletra.player.basic.ui.components.PlayerUIConstants
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButton
import de.cyletra.player.basic.ui.components.partials.controlbar.ControlBarButtonRow
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme

@Composable
fun ControlBar(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier comes first, so the 2 dp side padding, the 8 dp bottom padding and the
    // test tag are applied after whatever the caller already set.
    Column(
        modifier = modifier
            .padding(horizontal = 2.dp)
            .padding(bottom = 8.dp)
            .testTag(PlayerUIConstants.Test.CONTROL_BAR),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )

}

@Composable
@Preview(showBackground = true)
fun ControlBarButtonPreview() {
    androidx.compose.foundation.layout.Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        ControlBarButton(
            icon = R.drawable.icon_basic_ui_play
        ) {}
        ControlBarButton(
            icon = R.drawable.icon_basic_ui_pause
        ) {}
    }
}

@Composable
fun ControlBarDefaultButtons(
    playerUiState: PlayerBasicUiState,
    playerActions: PlayerActions
) {
    // remember is keyed on playerActions, so this lambda is rebuilt whenever a different instance
    // is passed.
    val onPlayPauseClicked = remember(playerActions) { derivedStateOf { { playerActions.onPlayPauseClicked() } } }
    ControlBarButtonRow(
        {
            // Shows the pause icon while isPlaying is true and the play icon otherwise, and routes
            // the click through the remembered lambda.
            ControlBarButton(
                icon = if (playerUiState.isPlaying) R.drawable.icon_basic_ui_pause else R.drawable.icon_basic_ui_play
            ) { onPlayPauseClicked.value() }
        },
        {
            // Requests the opposite of the current state: when isFullscreen is false the action
            // receives true, and the reverse.
            ControlBarButton(
                icon = R.drawable.icon_basic_ui_fullscreen
            ) { playerActions.onFullscreenButtonClicked(!playerUiState.isFullscreen) }
        }
    )
}

@Composable
@Preview
fun ControlBarDefaultButtonsPreview() {
    BasicUITheme {
        ControlBarDefaultButtons(
            playerUiState = PlayerBasicUiState(),
            playerActions = object : PlayerActions {}
        )
    }
}

@Composable
@Preview(showBackground = true)
fun ControlBarPreview() {
    // Both buttons share one lambda argument here, unlike the two separate lambdas passed in
    // ControlBarDefaultButtons.
    ControlBarButtonRow({
        ControlBarButton(
            icon = R.drawable.icon_basic_ui_play
        ) {}
        ControlBarButton(
            icon = R.drawable.icon_basic_ui_pause
        ) {}
    })
}

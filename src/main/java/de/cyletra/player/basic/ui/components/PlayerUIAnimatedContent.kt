package de.cyletra.player.basic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.cyletra.player.basic.ui.components.content.PlayerUILive
import de.cyletra.player.basic.ui.components.content.PlayerUIVod
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * Content of the player UI while it is visible:
 * VOD or live controls on a dimmed background, nothing without a content type.
 * */
class PlayerUIAnimatedContent(
    val contentType: PlayerBasicContentType?,
    val playbackState: StateFlow<PlayerBasicUiState>,
    val actions: PlayerActions,
) {

    /**
     * Called like a composable function inside the AnimatedVisibility content.
     */
    @Composable
    operator fun invoke() {
        // The dimmed overlay fills the area whatever the content type, so it still draws when no
        // controls do.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(dimmedOverlayBrush),
        ) {
            when (contentType) {
                is PlayerBasicContentType.Video -> PlayerUIVod(
                    playerUiState = playbackState,
                    playerActions = actions,
                    timestamps = contentType.timestamps,
                )

                is PlayerBasicContentType.Live -> PlayerUILive(
                    playerUiState = playbackState,
                    playerActions = actions,
                )

                // Without a content type no controls are shown, but the dimmed box above remains.
                null -> {}
            }
        }
    }
}

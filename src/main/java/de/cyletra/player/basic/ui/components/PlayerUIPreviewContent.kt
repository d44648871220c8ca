/*
 * Renders PlayerUI with fixed state for previews: the UI is visible and loading, and only the play
 * flag from the pair's first value changes. The pair's timestamps feed only the VOD variant; the
 * live variant ignores them.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.Pair

/**
 * Preview content of the player UI: kind 0 shows a VOD, any other kind a live stream.
 */
class PlayerUIPreviewContent(
    val previewPair: Pair<Boolean, PlayerBasicTimestamps>,
    val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only 0 selects VOD; any other value, such as 1 or -1, falls through to live.
        when (kind) {
            0 -> {
                Box(Modifier.background(Color.White.copy(alpha = 0.3f)))
                // The empty object compiles only because every PlayerActions member has a default
                // body, so preview interactions fall to those defaults.
                PlayerUI(
                    playerBasicContentType = PlayerBasicContentType.Video(previewPair.second),
                    playerUiState = MutableStateFlow(
                        PlayerBasicUiState(
                            isUiVisible = true,
                            isLoading = true,
                            isPlaying = previewPair.first,
                        ),
                    ),
                    playerActions = object : PlayerActions {},
                )
            }

            else -> {
                Box(Modifier.background(Color.White.copy(alpha = 0.3f)))
                PlayerUI(
                    playerBasicContentType = PlayerBasicContentType.Live,
                    playerUiState = MutableStateFlow(
                        PlayerBasicUiState(
                            isUiVisible = true,
                            isLoading = true,
                            isPlaying = previewPair.first,
                        ),
                    ),
                    playerActions = object : PlayerActions {},
                )
            }
        }
    }
}

/*
 * Draws the player overlay as one full-size tappable box. The box toggles the controls, fades the
 * control content in and out as the UI visibility changes, and shows a loading indicator only
 * while the controls are hidden. An optional error view with a reload callback comes after the
 * box. State is read from a StateFlow, so each new PlayerBasicUiState recomposes the overlay, and
 * user input goes back out through PlayerActions. The two previews render PlayerUIPreviewContent
 * inside BasicUITheme at each size that VideoUIPreviews declares.
 */
package de.cyletra.player.basic.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.cyletra.player.basic.ui.components.partials.PlayerBasicUILoadingIndicator
import de.cyletra.player.basic.ui.components.partials.PlayerUIErrorView
import de.cyletra.player.basic.ui.data.PlayerActions
import de.cyletra.player.basic.ui.data.PlayerBasicContentType
import de.cyletra.player.basic.ui.data.PlayerBasicTimestamps
import de.cyletra.player.basic.ui.data.PlayerBasicUiState
import de.cyletra.player.basic.ui.themes.BasicUITheme
import de.cyletra.vp2gen.error.PlayerCoreError

import kotlinx.coroutines.flow.StateFlow

/**
 * Vertical gradient that darkens from 25% black at the top to 50% black at the bottom.
 */
val dimmedOverlayBrush: Brush = Brush.verticalGradient(colors = listOf(Color.Black.copy(alpha = 0.25f), Color.Black.copy(alpha = 0.5f)))

@Composable
fun PlayerUI(
    playerBasicContentType: PlayerBasicContentType?,
    playerUiState: StateFlow<PlayerBasicUiState>,
    playerActions: PlayerActions,
    error: PlayerCoreError? = null,
) {
    // Collection pauses when the lifecycle falls below STARTED, and the delegated read gives the
    // click lambda the current isUiVisible.
    val state by playerUiState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable {
                // Tapping the player toggles the controls
                if (state.isUiVisible) {
                    playerActions.hideControls()
                } else {
                    playerActions.showControls(true)
                }
            }.testTag(PlayerUIConstants.Test.PLAYER_UI),
        contentAlignment = Alignment.Center,
    ) {
        AnimatedVisibility(
            visible = state.isUiVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // PlayerUIAnimatedContent returns a composable lambda, and the trailing call invokes
            // it; without that call nothing is drawn.
            PlayerUIAnimatedContent(playerBasicContentType, playerUiState, playerActions)()
        }

        // For example, with isLoading true and isUiVisible true, this spinner is skipped.
        if (state.isLoading && !state.isUiVisible) {
            PlayerBasicUILoadingIndicator()
        }
    }
    // The error view sits outside the Box, so the Box's tap handler does not cover it; its retry
    // calls onReload.
    if (error != null) {
        PlayerUIErrorView(error) { playerActions.onReload() }
    }
}

/**
 * The value limit = 2 takes only the provider's first two values; this preview passes selector 1.
 */
@VideoUIPreviews
@Composable
fun PlayerUILivePreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class, limit = 2) previewData: Pair<Boolean, PlayerBasicTimestamps>,
) {
    BasicUITheme {
        PlayerUIPreviewContent(previewData, 1)()
    }
}

/**
 * Same as the live preview, but passes selector 0.
 */
@VideoUIPreviews
@Composable
fun PlayerUIVodPreview(
    @PreviewParameter(BasicPlayerPreviewProvider::class, limit = 2) previewData: Pair<Boolean, PlayerBasicTimestamps>,
) {
    BasicUITheme {
        PlayerUIPreviewContent(previewData, 0)()
    }
}

/*
 * Mirrors the view model's player state into its embedded player state: no player state resets it
 * to defaults, and otherwise key, article, type and the playing and loading flags are copied.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.ui.mediaplayer.components.model.EmbeddedUiPlayerState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal class HomeViewModelPlayerStateSync(
    private val viewModel: HomeViewModel,
) {
    internal suspend fun syncEmbeddedPlayerState() {
        // collectLatest drops unfinished handling of an older state as soon as a newer one
        // arrives.
        viewModel.playerState.collectLatest { playerState ->
            if (playerState == null) {
                viewModel.embeddedPlayerMutableState.update { EmbeddedUiPlayerState() }
                return@collectLatest
            }

            viewModel.embeddedPlayerMutableState.update {
                // Media without a content id yields an empty articleId.
                EmbeddedUiPlayerState(
                    activeKey = playerState.activeKey,
                    articleId = playerState.media.contentId.orEmpty(),
                    playerType = playerState.playerType,
                    isPlaying = playerState.isPlaying,
                    isLoading = playerState.isLoading,
                )
            }
        }
    }
}

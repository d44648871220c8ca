/*
 * Reacts to an embedded player becoming visible or hidden, based on the player type in the view
 * model's embedded player state. A video is stopped when it is hidden. For audio, the media is
 * looked up by key within the current content, and the sticky player is updated only if the view
 * model approves the change. Any other player type is ignored.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType

/**
 * Updates the visibility of the embedded player for the given content.
 */
internal class HomeViewModelUpdateEmbeddedPlayerVisibility(
    private val viewModel: HomeViewModel,
    private val visible: Boolean,
    private val mediaKey: String,
) {
    suspend fun invoke() {
        if (viewModel.embeddedPlayerMutableState.value.playerType == PlayerType.VIDEO) {
            // Becoming visible does not restart the video; only hiding it stops it.
            if (!visible) {
                viewModel.foundationPlayer.stopVideo()
            }
        } else if (viewModel.embeddedPlayerMutableState.value.playerType == PlayerType.AUDIO) {
            val currentState = viewModel.currentContentState()
            val contentId: String = currentState?.meta?.contentId ?: ""
            val media = viewModel.findMediaByKey(
                embeddedMediaId = mediaKey,
                contentId = contentId,
            )
            // If no media matches the key, nothing changes.
            media?.let {
                // A missing videoConfig counts as not audio.
                val isAudio = it.videoConfig?.isAudio() == true
                if (viewModel.shouldHandleVisibilityChange(mediaKey, isAudio)) {
                    viewModel.handleStickyPlayerVisibility(visible)
                }
            }
        }
    }
}

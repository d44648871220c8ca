/*
 * Starts playback of a list of video configs in a new coroutine and reflects its progress in the
 * player's shared state. The state is first replaced with a loading entry for the media. Then the
 * audio player plays the list, a tracker is created, and the loading flag is cleared.
 */
package de.obvovan.stern.functionality.mediaplayer

import de.cyletra.player.core.model.videoconfig.VideoConfig
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.entities.ContentDataUiModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class FoundationPlayerStartPlayingScope(
    private val player: FoundationPlayer,
    private val list: List<VideoConfig>,
    private val media: ContentDataUiModel.Media,
    private val type: PlayerType,
) {
    operator fun invoke(
        coroutineScope: CoroutineScope,
    ): Job =
        coroutineScope.launch {
            // Replaces any previous state wholesale, so the old media and key are dropped rather
            // than merged.
            player.mutableState.update {
                PlayerState(
                    isPlaying = false,
                    isLoading = true,
                    activeKey = media.key,
                    media = media,
                    playerType = type,
                )
            }

            player.audioPlayer.value.play(
                list,
            )
            player.firebaseTracker
                .create()
                ?.build()
            // If the state was set to null in the meantime, it stays null.
            player.mutableState.update { playerState ->
                playerState?.copy(
                    isLoading = false,
                )
            }
        }
}

/*
 * Maps the latest player state into the sticky player UI state inside one atomic state update.
 */
package de.obvovan.stern.ui.state

import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlinx.coroutines.flow.update

internal suspend fun MainViewModel.updateStickyState(playerState: PlayerState?) {
    stickyUiPlayerStateMutable.update {
        // Only AUDIO and TTS players get a mapped sticky state; a null state or any other type
        // becomes NotAvailable.
        val state = if (playerState != null && playerState.playerType in listOf(
                PlayerType.AUDIO,
                PlayerType.TTS,
            )
        ) {
            stickyPlayerMapper.map(playerState.media, playerState)
        } else {
            StickyMediaState.NotAvailable
        }
        it.copy(
            mediaState = state,
            isVisible = if (state is StickyMediaState.Available) it.isVisible else false,
        )
    }
}

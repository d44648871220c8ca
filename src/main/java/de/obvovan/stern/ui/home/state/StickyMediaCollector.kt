/*
 * Maps each player state to the sticky mini-player state and passes it on to the downstream
 * collector, using the view model's mapper.
 */
package de.obvovan.stern.ui.home.state

import de.obvovan.stern.functionality.mediaplayer.entities.PlayerState
import de.obvovan.stern.functionality.mediaplayer.entities.PlayerType
import de.obvovan.stern.ui.mediaplayer.components.model.StickyMediaState
import kotlinx.coroutines.flow.FlowCollector

class StickyMediaCollector(
    private val downstream: FlowCollector<StickyMediaState.Available?>,
    private val model: HomeViewModel,
) : FlowCollector<PlayerState?> {
    /**
     * Only audio playback gets a sticky player; a null state or any other player type emits null.
     */
    override suspend fun emit(value: PlayerState?) {
        downstream.emit(
            if (value != null && value.playerType == PlayerType.AUDIO) {
                model.stickyPlayerMapper.map(value.media, value)
            } else {
                null
            },
        )
    }
}

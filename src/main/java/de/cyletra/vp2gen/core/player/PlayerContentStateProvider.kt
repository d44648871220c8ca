package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.model.meta.PlayerContentState
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of the current content as a flow.
 */
interface PlayerContentStateProvider {
    fun getContentStateFlow(): StateFlow<PlayerContentState>
}

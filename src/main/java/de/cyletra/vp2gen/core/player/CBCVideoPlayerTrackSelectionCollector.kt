/*
 * Receives each emitted video quality, null included, and hands it to the player's
 * performTrackSelection, so a flow drives track selection.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import kotlinx.coroutines.flow.FlowCollector

internal class CBCVideoPlayerTrackSelectionCollector(private val player: CBCVideoPlayer) :
    FlowCollector<PlayerVideoQuality?> {
    override suspend fun emit(value: PlayerVideoQuality?) {
        player.performTrackSelection(value)
    }
}

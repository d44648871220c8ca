/*
 * Builds the track selection trigger flow from the requested quality and the configuration-change
 * setting, then collects it, so each emission triggers a track selection.
 */
package de.cyletra.vp2gen.core.player

import de.cyletra.player.core.model.quality.PlayerVideoQuality

internal class CBCVideoPlayerTrackSelectionJob(
    private val player: CBCVideoPlayer,
    private val quality: PlayerVideoQuality?
) {
    suspend fun run() {
        player.createTrackSelectionTriggerFlowUseCase(
            quality,
            player.shouldHandleConfigurationChanges
        ).collect(CBCVideoPlayerTrackSelectionCollector(player))
    }
}

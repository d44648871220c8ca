/*
 * Builds a flow of selected video quality values that tells the player when to re-run track
 * selection. When configuration changes are handled, each distinct orientation is combined with
 * each distinct quality, so a change in either one re-emits the current quality. Otherwise only
 * quality changes are emitted. In both cases the first value, which reflects the starting state,
 * is dropped.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.vp2gen.core.player.PlayerConfigurationChangeProvider
import de.cyletra.vp2gen.quality.PlayerVideoQualityController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class PlayerCreateTrackSelectionTriggerFlowUseCase(
    private val configurationChangeProvider: PlayerConfigurationChangeProvider,
    private val videoQualityController: PlayerVideoQualityController,
) {
    operator fun invoke(
        initialVideoQuality: PlayerVideoQuality?,
        shouldHandleConfigurationChanges: Boolean,
    ) = if (shouldHandleConfigurationChanges) {
        configurationChangeProvider.configurationChangeFlow
            .map { config -> config.orientation }
            .distinctUntilChanged()
            .map { _ ->
                Unit
            }
            .onStart {
                // Seeding with Unit lets combine emit as soon as a quality is available, without
                // waiting for an orientation change.
                emit(Unit)
            }
            .combine(selectedQualityFlow(initialVideoQuality) ) {
                    _, videoQuality -> videoQuality
            }
            .drop(1)
    } else {
        selectedQualityFlow(initialVideoQuality)
            .drop(1)
    }

    private fun selectedQualityFlow(initialVideoQuality: PlayerVideoQuality?) = videoQualityController.selectedQualityFlow
        .onStart<PlayerVideoQuality?> {
            // The initial quality comes first, so distinctUntilChanged suppresses a controller
            // value equal to it.
            emit(initialVideoQuality)
        }.distinctUntilChanged()
}

package de.cyletra.vp2gen.quality.model.usecase

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * This use case determines the video quality on the list of Qualities enabled to be shown to the user,
 * based on the selected quality.
 * It combines two sources:
 * - availableVideoQualitiesFlow → the list of available video qualities chosen for display.
 * - qualityProvider.selectedQualityFlow → the user's selected video quality
 */
class PlayerPreferredVideoQualityUseCase(
    private val availableVideoQualitiesUseCase: PlayerAvailableVideoQualitiesUseCase,
    private val qualityProvider: PlayerVideoQualityProvider,
) {

    val preferredQualityFlow: Flow<PlayerVideoQuality?> by lazy {
        // Re-emits when either the list or the selection changes. A null selection matches nothing
        // and gives null. Only width and height are compared, and the first matching entry wins.
        availableVideoQualitiesUseCase.availableVideoQualitiesFlow.combine(qualityProvider.selectedQualityFlow) { videoQualities, selectedQuality ->
            // Emits null when the selected quality is not among the available ones
            videoQualities.firstOrNull {
                // Test if the video quality is the same as the selected quality
                (selectedQuality?.width == it.width && selectedQuality?.height == it.height)
            }
        }
    }
}

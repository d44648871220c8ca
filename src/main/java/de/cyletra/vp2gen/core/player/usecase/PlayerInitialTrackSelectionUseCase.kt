/*
 * Fetches the player's track selector on the main dispatcher, then initialises video track
 * selection with the currently selected quality and returns that quality, or null without
 * initialising when the player has no track selector.
 */
package de.cyletra.vp2gen.core.player.usecase

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.quality.PlayerVideoQualityProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerInitialTrackSelectionUseCase(
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val videoQualityController: PlayerVideoQualityProvider,
    private val trackSelectionInitialisationUseCase: PlayerVideoTrackSelectionInitialisationUseCase,
) {
    suspend operator fun invoke(forwardingPlayer: CBCForwardingPlayer): PlayerVideoQuality? {
        val trackSelector =
            withContext(mainDispatcher) {
                forwardingPlayer.getTrackSelector()
            } ?: return null

        // Takes a one-off snapshot of the flow's current value, so later quality changes don't
        // affect this initialisation.
        val selectedQuality = videoQualityController.selectedQualityFlow.value
        trackSelectionInitialisationUseCase.initialiseVideoTrackSelection(selectedQuality, trackSelector)

        return selectedQuality
    }
}

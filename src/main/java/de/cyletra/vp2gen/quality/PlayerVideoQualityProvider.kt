/*
 * Contract for observing the current video quality and for changing the preferred one.
 */
package de.cyletra.vp2gen.quality

import de.cyletra.player.core.model.quality.PlayerVideoQuality
import kotlinx.coroutines.flow.StateFlow

interface PlayerVideoQualityProvider {
    val selectedQualityFlow: StateFlow<PlayerVideoQuality?>
    suspend fun setPreferredQuality(videoQuality: PlayerVideoQuality)
}

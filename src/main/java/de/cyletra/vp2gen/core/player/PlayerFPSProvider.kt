package de.cyletra.vp2gen.core.player

import de.cyletra.vp2gen.model.PlayerFPS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Frame rates the video renderer reports: every sample, the 60-frame samples, and the latest ones
 * per content.
 */
interface PlayerFPSProvider {
    val fpsFlow: Flow<Double>
    val fps60Flow: Flow<Double>
    val lastFpsFlow: StateFlow<List<PlayerFPS>>
}

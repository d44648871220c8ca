/*
 * Declares what a player exposes about ad playback: the current ad state, a stream of non-linear
 * ad clicks, an advisor URL and whether the ad is clickable.
 */
package de.cyletra.vp2gen.interfaces

import de.cyletra.vp2gen.model.advertising.PlayerAdState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

interface PlayerAdProgressProvider {
    val adStateFlow: StateFlow<PlayerAdState?>
    val onNonLinearAdClickFlow: SharedFlow<Unit>

    suspend fun getAdvisorURL(): URL?
    suspend fun isAdClickable(): Boolean
}

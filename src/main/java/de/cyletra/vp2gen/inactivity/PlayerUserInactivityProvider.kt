/*
 * Declares the interaction-time source that the inactivity use case reads, plus a hook for
 * recording interactions.
 */
package de.cyletra.vp2gen.inactivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal interface PlayerUserInactivityProvider {
    val lastInteractionTimeMsFlow: StateFlow<Long?>
    val lastInteractionTimeMsSampledFlow: Flow<Long?>
    suspend fun onUserInteraction()
}

package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

/**
 * A condition on the player state that a plugin's execution waits for.
 */
interface AbstractCondition {
    suspend fun isMet(state: PlayerState?): Boolean
}

/*
 * Met only when the player state reports PAUSED; a null state or null inner state gives false.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Paused : AbstractCondition {
    override suspend fun isMet(state: PlayerState?): Boolean {
        return state?.state?.let {
            PlayerState.State.PAUSED == it
        } ?: false
    }
}

/*
 * Returns true whenever the player's state value differs from the one seen on the previous call,
 * then remembers it.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class StateChanged : AbstractCondition {

    var lastState : PlayerState.State? = null

    override suspend fun isMet(state: PlayerState?) : Boolean {
        val newState = state?.state
        // Since lastState starts null, the first non-null state counts as a change.
        if (lastState != newState) {
            lastState = newState
            return true
        }
        return false
    }
}

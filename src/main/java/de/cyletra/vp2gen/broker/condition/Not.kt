/*
 * Inverts a wrapped condition, handing it the same player state unchanged.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

open class Not(val condition: AbstractCondition) : AbstractCondition {

    override suspend fun isMet(state: PlayerState?): Boolean {
        return !condition.isMet(state)
    }
}

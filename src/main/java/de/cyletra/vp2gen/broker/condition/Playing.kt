/*
 * Met while the player state is PLAYING, with a null state counting as not met.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Playing : AbstractCondition {
    /**
     * Any two Playing instances compare equal and share a hash, since the class holds no state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    override suspend fun isMet(state: PlayerState?): Boolean {
        return state?.state?.let {
            it == PlayerState.State.PLAYING
        } ?: false
    }
}

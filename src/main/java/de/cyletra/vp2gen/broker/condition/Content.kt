/*
 * A condition that holds when a player state is present and no ad is playing, so it matches main
 * content only.
 */
package de.cyletra.vp2gen.broker.condition

import de.cyletra.vp2gen.model.meta.PlayerState

class Content : AbstractCondition {
    override suspend fun isMet(playerState: PlayerState?): Boolean =
        playerState != null && playerState.isAdPlaying.not()

    /**
     * The class holds no fields, so any two instances count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()
}

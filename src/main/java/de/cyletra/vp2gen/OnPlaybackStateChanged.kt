package de.cyletra.vp2gen

import de.cyletra.vp2gen.model.meta.PlayerState

/**
 * Equality ignores newState, so OnPlaybackStateChanged(null) equals any instance; generated
 * toString and copy still carry newState.
 */
data class OnPlaybackStateChanged(val newState: PlayerState? = null) : PlayerEvent {
    // All instances count as equal, regardless of the new state
    override fun equals(other: Any?): Boolean = other is OnPlaybackStateChanged

    /**
     * Constant per class, keeping hashCode consistent with the state-blind equals.
     */
    override fun hashCode(): Int = OnPlaybackStateChanged::class.java.hashCode()
}

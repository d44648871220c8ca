package de.cyletra.vp2gen.model.meta

import de.cyletra.vp2gen.error.PlayerCoreError

/**
 * This state bundles the player state and the player error.
 */
class State {
    var playerError: PlayerCoreError? = null
    /**
     * Never null: starts as a default PlayerState, unlike playerError.
     */
    var playerState: PlayerState = PlayerState()

    override fun toString(): String = "State(playerState=$playerState, playerError=$playerError)"
}

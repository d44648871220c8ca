package de.cyletra.vp2gen.core

import de.cyletra.vp2gen.model.meta.PlayerState

/**
 * A player whose state the tick handler samples.
 */
interface FoundationPlayer {
    val playerState: PlayerState
}

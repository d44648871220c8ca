/*
 * Reads ad progress and playback state from a ForwardingPlayer that is expected to be a
 * CBCForwardingPlayer.
 */
package de.cyletra.vp2gen.extension

import com.google.android.exoplayer2.ForwardingPlayer
import de.cyletra.vp2gen.core.player.CBCForwardingPlayer
import de.cyletra.vp2gen.interfaces.PlayerAdProgressProvider
import kotlinx.coroutines.flow.StateFlow

val ForwardingPlayer.adProgressProvider: PlayerAdProgressProvider?
    get() {
        return (this as? CBCForwardingPlayer)?.getAdProgressProvider()
    }

/**
 * Unlike adProgressProvider, which gives null for other player types, this cast throws
 * ClassCastException when the player is not a CBCForwardingPlayer.
 */
val ForwardingPlayer.playbackStateFlow: StateFlow<Int>
    get() {
        return (this as CBCForwardingPlayer).playbackStateFlow
    }
